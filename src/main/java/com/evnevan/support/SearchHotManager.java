/*
 * Hands out hot search words one at a time from a list shared by all instances, and fetches that
 * list from the book repository only when nothing is cached. loadHotLists is the entry point. With
 * a cached list it delivers the next word in rotation; otherwise it stores the fetched list and
 * delivers the list's first entry. getHotWord advances a per-instance index before reading and
 * wraps to the start once it passes the end.
 */
package com.evnevan.support;

import com.evnevan.bookstore.data.factory.BookRepositoryFactory;
import com.evnevan.bookstore.data.template.IBookRepository;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

/** <pre>
 *     desc   : 获取热搜词管理类
 * </pre>
 */
public class SearchHotManager {

    private IBookRepository mBookRepository;
    private volatile static SearchHotManager hotManager;
    private static volatile List<String> hotList;
    private int index=0;

    public SearchHotManager(){
        mBookRepository = BookRepositoryFactory.newInstance();
    }

    public static SearchHotManager getInstance(){
        if (hotManager==null)
            return hotManager = new SearchHotManager();
        return hotManager;
    }

    /**
     * Returns null while the list is null or empty; otherwise it increments first. With index 0
     * and a three-word list, calls return entries 1, then 2, then 0, because the index reaches 3
     * and is reset.
     */
    public String getHotWord(){
        if (hotList == null || hotList.size() == 0)
            return null;
        index++;
        if (hotList != null && index < hotList.size()) {
            return hotList.get(index);
        }else {
            index=0;
            return hotList.get(0);
        }
    }

    public void setIndex() {
        index++;
    }

    public void loadHotLists(RxObserver<String> observer) {
        // Every getHotWord call moves the index, so it is called once and the word is reused
        // for delivery.
        String word = getHotWord();
        if (word != null) {
            if (observer != null)
                observer.onNext(word);
            return;
        }
        mBookRepository.loadHotLists(new RxObserver<List<String>>() {
            @Override
            protected void onSuccess(List<String> lists) {
                // The list is stored before the emptiness check, so an empty reply also replaces
                // the cache and the next call fetches again.
                hotList =lists;
                if (lists != null && lists.size() > 0) {
                    if (observer!=null)
                        observer.onNext(lists.get(0));
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onError(String errorMsg) {
                if (observer!=null)
                    observer.onError(errorMsg);
            }
        });
    }
}
