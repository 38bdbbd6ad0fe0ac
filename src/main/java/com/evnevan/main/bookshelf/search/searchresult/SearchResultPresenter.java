/*
 * Runs a keyword search against two sources at once and merges them for the result view.
 * loadSearchResult zips one page of app books with the transcode search, builds NewSearchBean
 * items (type 0 for app books, 1 for transcode books) and delivers them on the main thread.
 * resetSearchInfo, refresh and loadMore set the stored keyword and page before a search;
 * loadSearchResult reads the page when called. Page 1 goes to loadAppSearchList, later pages to
 * showMoreSearchResultSuccess.
 */
package com.evnevan.main.bookshelf.search.searchresult;

import com.evnevan.bookstore.data.factory.BookRepositoryFactory;
import com.evnevan.bookshelf.search.searchresult.SearchResultContract;
import com.evnevan.bookstore.data.template.IBookRepository;
import com.evnevan.main.bookshelf.data.bean.NewSearchBean;
import com.evnevan.main.bookshelf.data.bean.SearchResultBean;
import com.evnevan.main.bookshelf.data.bean.SearchResultEntity;
import com.evnevan.main.bookshelf.data.bean.TransCodeBookEntity;
import com.brisafen.support.mvp.AbstractBasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchResultPresenter extends AbstractBasePresenter<SearchResultContract.View> implements SearchResultContract.Presenter {

    private IBookRepository mBookRepository;
    private String mKeyword;
    /**
     * Pages start at 1. Only the app search is paged; the transcode search takes just the keyword,
     * so only page 1 shows its results.
     */
    private int mPage = 1;
    /**
     * Every app-search request asks for 10 books per page.
     */
    private int mPageSize = 10;

    public SearchResultPresenter() {
        mBookRepository = BookRepositoryFactory.newInstance();
    }

    @Override
    public void loadSearchResult(String keyword) {
        // Captured once so the merge and onNext use this request's page even if loadMore or
        // refresh changes mPage before the reply arrives.
        final int page = mPage;

        // Each source turns its own error into an empty result, so one failing source does not
        // cancel the zip; for example, a failed transcode search on page 1 still shows the app
        // books.
        Observable<SearchResultBean.CommonPageBean> bookObservable = mBookRepository.getAppSearchList(String.valueOf(mPage), String.valueOf(mPageSize), keyword).
                onErrorReturn(new Function<Throwable, SearchResultBean.CommonPageBean>() {
                    @Override
                    public SearchResultBean.CommonPageBean apply(Throwable throwable) throws Exception {
                        return new SearchResultBean.CommonPageBean();
                    }
                });
        Observable<List<TransCodeBookEntity>> transCodeBookObservable = mBookRepository.getAppTransSearchList(keyword)
                .onErrorReturn(new Function<Throwable, List<TransCodeBookEntity>>() {
                    @Override
                    public List<TransCodeBookEntity> apply(Throwable throwable) throws Exception {
                        return new ArrayList<>();
                    }
                });

        // zip waits for one answer from each source; app books come first in the merged list,
        // transcode books after them.
        Observable.zip(bookObservable, transCodeBookObservable, new BiFunction<SearchResultBean.CommonPageBean, List<TransCodeBookEntity>, List<NewSearchBean>>() {

            @Override
            public List<NewSearchBean> apply(SearchResultBean.CommonPageBean commonPageBean, List<TransCodeBookEntity> transCodeBookEntities) throws Exception {

                List<NewSearchBean> newSearchBeans = new ArrayList<>();
                // An empty page built by the error fallback may carry a null list, which this
                // check skips.
                if (commonPageBean.getList() != null) {
                    for (SearchResultEntity sre : commonPageBean.getList()) {
                        newSearchBeans.add(new NewSearchBean(sre, null, 0));
                    }
                }

                // On pages after the first, the transcode answer is still fetched but dropped
                // here.
                if (transCodeBookEntities != null && page == 1) {
                    for (TransCodeBookEntity tce : transCodeBookEntities) {
                        newSearchBeans.add(new NewSearchBean(null, tce, 1));
                    }
                }

                return newSearchBeans;
            }
        }).
                subscribeOn(Schedulers.io()).
                unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<List<NewSearchBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                    }

                    @Override
                    public void onNext(List<NewSearchBean> searchBeans) {
                        // Page 1 (a new search or a refresh) replaces the list; a loadMore page,
                        // app books only, is appended and ends the load-more.
                        if (page == 1) {
                            mView.loadAppSearchList(searchBeans);
                        } else {
                            // Later pages hold only type-0 items, so each bean is unwrapped back
                            // to its app book for the view to append.
                            List<SearchResultEntity> more = new ArrayList<>();
                            for (NewSearchBean bean : searchBeans) {
                                more.add(bean.getNormalBook());
                            }
                            mView.showMoreSearchResultSuccess(more);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onComplete() {}
                });
    }

    @Override
    public void loadMore() {
        // For example, after page 1 this asks for page 2 with the stored keyword, and the answer
        // is appended.
        mPage++;
        loadSearchResult(mKeyword);
    }

    @Override
    public void refresh() {
        // Back to page 1, so the answer replaces the list and transcode results are included
        // again.
        mPage = 1;
        loadSearchResult(mKeyword);
    }

    @Override
    public void resetSearchInfo(String keyword) {
        // Only sets state; the caller starts the search afterwards.
        mKeyword = keyword;
        mPage = 1;
    }

}
