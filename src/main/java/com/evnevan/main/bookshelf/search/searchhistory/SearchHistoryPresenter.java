/*
 * Feeds the search-history screen with four remote lists and the locally stored search history.
 * Each remote call passes the book repository an RxObserver that hands the result to the view,
 * shows an error as a message, and adds its Disposable to mRxManager. The three ranking calls
 * share one repository method and differ only in the key string and the view method they feed.
 * Local history is read and cleared synchronously through the local repository.
 */
package com.evnevan.main.bookshelf.search.searchhistory;

import com.evnevan.bookshelf.search.searchhistory.SearchHistoryContract;
import com.evnevan.bookstore.data.factory.BookRepositoryFactory;
import com.evnevan.bookstore.data.template.IBookRepository;
import com.evnevan.main.bookshelf.data.bean.SearchTopBean;
import com.evnevan.main.bookshelf.data.bean.local.LocalSearchHistoryRepository;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SearchHistoryPresenter extends AbstractBasePresenter<SearchHistoryContract.View> implements SearchHistoryContract.Presenter {

    /**
     * Both repositories are created once in the constructor and used for the presenter's whole
     * life.
     */
    private IBookRepository mBookRepository;
    private LocalSearchHistoryRepository mLocalSearchRepository;

    public SearchHistoryPresenter() {
        mBookRepository = BookRepositoryFactory.newInstance();
        mLocalSearchRepository = new LocalSearchHistoryRepository();
    }

    @Override
    public void loadHotLists() {
        mBookRepository.loadHotLists(new RxObserver<List<String>>() {
            @Override
            protected void onSuccess(List<String> lists) {
                // Hot lists have no empty check, so an empty list reaches the view as is.
                mView.showHotLists(lists);
            }

            @Override
            public void onError(String error) {
                mView.showMessage(error);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void loadXsTopLists() {
        // Passes 30 with the key "transcodingNumber"; the collection and reading lists below pass
        // the same 30 with "joinBookCase" and "readingPeople".
        mBookRepository.loadMoreTopLists(30, "transcodingNumber", new RxObserver<List<SearchTopBean>>() {
            @Override
            protected void onSuccess(List<SearchTopBean> list) {
                // A null or empty ranking never reaches the view, while an error is still shown
                // through showMessage.
                if (list == null || list.isEmpty()) return;
                mView.showXsTop(list);
            }

            @Override
            public void onError(String error) {
                mView.showMessage(error);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void loadCollectionTopLists() {
        mBookRepository.loadMoreTopLists(30, "joinBookCase", new RxObserver<List<SearchTopBean>>() {
            @Override
            protected void onSuccess(List<SearchTopBean> list) {
                if (list == null || list.isEmpty()) return;
                mView.showCollectionTop(list);
            }

            @Override
            public void onError(String error) {
                mView.showMessage(error);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void loadReadingTopLists() {
        mBookRepository.loadMoreTopLists(30, "readingPeople", new RxObserver<List<SearchTopBean>>() {
            @Override
            protected void onSuccess(List<SearchTopBean> list) {
                if (list == null || list.isEmpty()) return;
                mView.showReadingTop(list);
            }

            @Override
            public void onError(String error) {
                mView.showMessage(error);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void loadHistoryLists() {
        // Reads the stored history on the calling thread and hands it straight to the view.
        mView.showHistoryLists(mLocalSearchRepository.getLocalHistoryData());
    }

    @Override
    public void deleteSearchHistory() {
        // Only clears storage; nothing here updates the view, so the shown list stays until it is
        // reloaded.
        mLocalSearchRepository.deleteLocalHistoryData();
    }
}
