/*
 * Connects the history view to two local repositories. History reads and deletes go through
 * LocalTransCodeHistoryRepository and push the result straight to the view. Shelf additions go
 * through LocalBookRepository and report back through an RxObserver callback, then notify other
 * listeners over EventBus.
 */
package com.evnevan.main.bookshelf.search.transcodehistory;

import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;
import com.evnevan.bookstore.data.local.LocalBookRepository;
import com.evnevan.main.bookshelf.data.bean.TranCodeHistoryEntity;
import com.evnevan.main.bookshelf.data.bean.local.LocalTransCodeHistoryRepository;
import com.evnevan.support.event.UpdateBookShelfListEvent;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TransCodeHistoryPresenter extends AbstractBasePresenter<TranCodeHistoryContract.View> implements TranCodeHistoryContract.Presenter {

    private LocalTransCodeHistoryRepository repository = new LocalTransCodeHistoryRepository();
    private LocalBookRepository bookRepository = new LocalBookRepository();

    @Override
    public void loadHistoryLists() {
        // The repository result is passed on as is, so showHistoryLists must handle a null or
        // empty list.
        mView.showHistoryLists(repository.getLocalHistoryData());

    }

    @Override
    public void deleteTranCodeHistory() {
        repository.deleteLocalHistoryData();
        // Reloads after deleting, so the view receives the now-empty data and hides its clear
        // controls.
        loadHistoryLists();
    }

    @Override
    public void refreshHistoryData(List<TranCodeHistoryEntity> lists) {

    }

    @Override
    public void addShelf(TransCodeBookShelfEntity entity) {
        bookRepository.addToShelf(entity, new RxObserver<String>() {
            @Override
            protected void onSuccess(String data) {
                mView.showMessage("加入书架成功");
                // Runs after the message so the rows re-bind and show the updated shelf state.
                mView.addShelfSuccess();
                // Tells any other subscriber that the bookshelf list changed, so it can refresh
                // its own copy.
                EventBus.getDefault().post(new UpdateBookShelfListEvent());
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(String e) {
                // Failures only forward the error text; the rows are not re-bound, so the button
                // keeps its enabled state.
                mView.showMessage(e);
            }
        });
    }
}
