/*
 * Loads the daily recommended books from the repository and hands the outcome to the view: the
 * list on success, the error text on failure.
 */
package com.evnevan.bookstore.dailyrecommend;

import com.evnevan.bookstore.data.bean.BookItemBean;
import com.evnevan.bookstore.data.factory.BookRepositoryFactory;
import com.evnevan.bookstore.data.template.IBookRepository;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class DailyRecommendBookListPresenter  extends AbstractBasePresenter<DailyRecommendBookListContract.View> implements DailyRecommendBookListContract.Presenter{
    private IBookRepository bookRepository;

    /**
     * The repository comes from BookRepositoryFactory, once per presenter.
     */
    public DailyRecommendBookListPresenter() {
        bookRepository = BookRepositoryFactory.newInstance();
    }

    @Override
    public void loadDailyRecommendBookList() {
        bookRepository.getDailyRecommendBooks().subscribe(new RxObserver<List<BookItemBean>>() {
            @Override
            protected void onSuccess(List<BookItemBean> bookItemBeans) {
                mView.showDailyBooks(bookItemBeans);
            }

            @Override
            public void onError(String error) {
                mView.showMessage(error);
            }

            // The subscription is stored in mRxManager, the base presenter's holder, so this class
            // keeps no reference to it itself.
            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }
}
