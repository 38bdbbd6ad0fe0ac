/*
 * Fetches suggestion strings for a keyword from the book repository and hands them to the view.
 * Errors are shown to the view as a message.
 */
package com.evnevan.main.bookshelf.search.keywordlists;

import com.evnevan.bookshelf.search.keywordlists.SearchKeywordListsContract;
import com.evnevan.bookstore.data.factory.BookRepositoryFactory;
import com.evnevan.bookstore.data.template.IBookRepository;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Describe: 搜索内容联想
 */

public class SearchKeywordListPresenter extends AbstractBasePresenter<SearchKeywordListsContract.View> implements SearchKeywordListsContract.Presenter {
    /**
     * Obtained once from the factory when the presenter is created and reused for every request.
     */
    private IBookRepository mBookRepository = BookRepositoryFactory.newInstance();

    @Override
    public void loadSearchKeywordList(String keyword) {
        mBookRepository.loadSearchKeywordList(keyword, new RxObserver<List<String>>() {
            @Override
            protected void onSuccess(List<String> stringList) {
                mView.showKeywordLists(stringList);
            }

            @Override
            public void onError(String errorMsg) {
                mView.showMessage(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is added to mRxManager, which holds this presenter's pending
                // requests.
                mRxManager.add(d);
            }
        });
    }
}
