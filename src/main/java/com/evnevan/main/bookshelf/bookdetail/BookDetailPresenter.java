/*
 * Loads a book's details and pages of related books from the repository and pushes the results to
 * the detail view. A refresh call restarts at page 1 and also delivers the details; other calls
 * fetch the next page. mPage holds the next page to request and advances only after a success.
 */
package com.evnevan.main.bookshelf.bookdetail;

import com.evnevan.bookstore.data.factory.BookRepositoryFactory;
import com.evnevan.bookstore.data.template.IBookRepository;
import com.evnevan.main.bookshelf.data.bean.BookDetailInfo;
import com.evnevan.main.bookshelf.data.bean.UserOtherReadBookBean;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.tuple.TwoTuple;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BookDetailPresenter extends AbstractBasePresenter<BookDetailContract.View> implements BookDetailContract.Presenter {

    private final IBookRepository mBookRepository;

    private int mPage;


    public BookDetailPresenter() {
        // Page numbering starts at 1.
        mBookRepository = BookRepositoryFactory.newInstance();
        mPage = 1;
    }

    @Override
    public void loadMoreBook(String bookId, boolean refresh) {
        if (refresh) mPage = 1;
        // Requests 10 items per page; e.g. the first refresh asks for page 1 and moves mPage to 2,
        // so the next load-more asks for page 2.
        mBookRepository.getTransBookDetail(bookId, mPage, 10, new RxObserver<TwoTuple<BookDetailInfo, UserOtherReadBookBean>>() {
            @Override
            protected void onSuccess(TwoTuple<BookDetailInfo, UserOtherReadBookBean> tuple) {
                mPage++;
                if (refresh) mView.showBookInfo(tuple.tupleA);
                List<UserOtherReadBookBean.ListBean> lists = tuple.tupleB.getList();
                // An empty or null page is reported as having no next page.
                mView.refreshUserOtherReadBookLists(lists, refresh, lists != null && lists.size() > 0);
            }

            @Override
            public void onError(String e) {
                mView.showMessage(e);
                // On failure an empty list is sent with hasNext true, which ends the loading state
                // and keeps load-more usable; mPage is unchanged, so a retry requests the same
                // page.
                mView.refreshUserOtherReadBookLists(new ArrayList<>(), refresh, true);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
                // The loading view appears only for refresh loads, not for load-more.
                if (refresh) mView.showLoadingView();
            }

            @Override
            public void onFinish() {
                mView.dismissLoadingView();
            }
        });
    }
}
