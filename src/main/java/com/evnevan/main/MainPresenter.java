/*
 * Turns a text sign into an open reading screen and a shelf entry. The main repository resolves
 * the text to a chapter, the presenter opens the reader on that book and chapter, then asks the
 * book repository to add the pair to the shelf. A successful add posts a shelf-update event. Both
 * requests register their subscriptions in one RxManager, so onDestory cancels whichever is still
 * running.
 */
package com.evnevan.main;

import android.app.Activity;

import com.evnevan.bookshelf.data.ReadSevenTeenSourceBean;
import com.evnevan.bookshelf.data.bean.ChapterContent;
import com.evnevan.bookshelf.reader.ReadingActivity;
import com.evnevan.bookstore.data.factory.BookRepositoryFactory;
import com.evnevan.bookstore.data.template.IBookRepository;
import com.evnevan.support.event.UpdateBookShelfListEvent;
import com.brisafen.support.entity.EmptyBean;
import com.brisafen.support.rxjava.RxManager;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MainPresenter {
    private IMainRepository mainRepository;
    private IBookRepository mBookRepository;
    protected RxManager mRxManager = new RxManager();

    public MainPresenter() {
        mainRepository = MainRepositoryFactory.newInstance();
        mBookRepository = BookRepositoryFactory.newInstance();
    }

    /**
     * The activity is captured by the callback and used as the start context for the reader; a
     * null result stops here without opening anything or touching the shelf.
     */
    public void getBookDetailBySign(String searchSign, Activity activity) {
        mainRepository.getBookDetailByClipText(searchSign, new RxObserver<ChapterContent>() {
            @Override
            protected void onSuccess(ChapterContent data) {
                if (data == null) {
                    return;
                }
                String bookId = String.valueOf(data.getBookId());
                String chapterId = String.valueOf(data.getChapterId());
                ReadSevenTeenSourceBean bean = new ReadSevenTeenSourceBean.Builder().booKId(bookId).chapterId(chapterId).build();
                // The reader is started before the shelf request is made, so the book opens even
                // when adding to the shelf fails.
                ReadingActivity.start(activity, bean);
                addToShelf(bookId, chapterId);
            }

            @Override
            public void onError(String message) {
                System.out.println(message);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }


    /**
     * Sends a one-element list holding a single map with the keys bookId and chapterId; on success
     * it posts UpdateBookShelfListEvent on the default EventBus so its subscribers learn the shelf
     * changed.
     */
    public void addToShelf(String bookId, String chapterId) {
        List<Map<String, String>> mapList = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("bookId", bookId);
        map.put("chapterId", chapterId);
        mapList.add(map);
        mBookRepository.addToShelf(mapList, new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean data) {
                EventBus.getDefault().post(new UpdateBookShelfListEvent());
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    /**
     * Cancels the subscriptions collected from both repository calls.
     */
    public void onDestory(){
        mRxManager.dispose();
    }
}
