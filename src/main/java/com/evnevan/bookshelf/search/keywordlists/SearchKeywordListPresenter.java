/*
 * Fetches keyword suggestions through the repository from BookRepositoryFactory and passes the
 * outcome to the attached view. On success the list goes to showKeywordLists, and on error the
 * message goes to showMessage.
 */
package com.evnevan.bookshelf.search.keywordlists;

import com.evnevan.bookstore.data.factory.BookRepositoryFactory;
import com.evnevan.bookstore.data.template.IBookRepository;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SearchKeywordListPresenter extends AbstractBasePresenter<SearchKeywordListsContract.View> implements SearchKeywordListsContract.Presenter {

    private IBookRepository mBookRepository;

    public SearchKeywordListPresenter() {
        // Each presenter gets its own repository from the factory.
        this.mBookRepository = BookRepositoryFactory.newInstance();
    }

    @Override
    public void loadSearchKeywordList(String keyword) {
        mBookRepository.loadSearchKeywordList(keyword, new RxObserver<List<String>>() {
            @Override
            protected void onSuccess(List<String> list) {
                mView.showKeywordLists(list);
            }

            @Override
            public void onError(String s) {
                mView.showMessage(s);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is handed to mRxManager so that the base presenter can track
                // it.
                mRxManager.add(d);
            }
        });
    }
}
