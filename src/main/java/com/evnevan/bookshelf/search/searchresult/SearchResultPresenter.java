/*
 * Fetches keyword search results one page at a time from the book repository and pushes them to
 * the view. In rule mode only the app search runs. Otherwise the app page and a transcode search
 * are zipped together; a failure in either source becomes an empty result, so the other source's
 * books still arrive. mKeyword and mPage are shared state. resetSearchInfo or refresh sets the
 * page to 1, and loadMore advances it, so a keyword must be set before refresh or loadMore is
 * called. Each subscription is collected in mRxManager from the base presenter.
 */
package com.evnevan.bookshelf.search.searchresult;

import com.evnevan.main.bookshelf.data.bean.NewSearchBean;
import com.evnevan.main.bookshelf.data.bean.SearchResultBean;
import com.evnevan.main.bookshelf.data.bean.SearchResultEntity;
import com.evnevan.main.bookshelf.data.bean.TransCodeBookEntity;
import com.evnevan.bookstore.data.factory.BookRepositoryFactory;
import com.evnevan.bookstore.data.template.IBookRepository;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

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

    /**
     * Reused by loadMore and refresh; it stays null until resetSearchInfo sets it.
     */
    private String mKeyword;
    /**
     * Pages are numbered from 1; page 1 replaces the list and any higher page appends to it.
     */
    private int mPage = 1;
    private int mPageSize = 10;
    private boolean isRefresh = true;
    /**
     * True requests app results only; false also merges transcode results.
     */
    private boolean isRule = true;

    public SearchResultPresenter() {
        mBookRepository = BookRepositoryFactory.newInstance();
    }

    public boolean isRule() {
        return isRule;
    }

    public void setRule(boolean rule) {
        isRule = rule;
    }

    @Override
    public void loadSearchResult(String keyword) {
        // The page number is captured before the asynchronous call, so the callbacks check the
        // page that was requested rather than mPage as it stands later. For example, if loadMore
        // moves mPage to 2 and refresh then resets it to 1 before page 2 returns, page 2 is still
        // appended.
        final int page = mPage;
        if (isRule) {
            mBookRepository.getAppSearchList(String.valueOf(mPage), String.valueOf(mPageSize), keyword).subscribe(new RxObserver<SearchResultBean.CommonPageBean>() {
                @Override
                protected void onSuccess(SearchResultBean.CommonPageBean commonPageBean) {
                    // A null page body sends nothing to the view.
                    if (commonPageBean != null) {
                        List<NewSearchBean> lData = new ArrayList<>();
                        for (SearchResultEntity bean : commonPageBean.getList()) {
                            lData.add(new NewSearchBean(bean, null, 0));
                        }
                        // Page 1 (a new search or a refresh) replaces the list; a loadMore page is
                        // appended and ends the load-more.
                        if (page == 1) {
                            mView.loadAppSearchList(lData);
                        } else {
                            mView.showMoreSearchResultSuccess(commonPageBean.getList());
                        }
                    }
                }

                @Override
                public void onError(String errorMsg) {

                }

                @Override
                public void onSubscribe(Disposable d) {
                    mRxManager.add(d);
                }
            });
        } else {
            // zip emits only after both sources emit. onErrorReturn replaces a failed source with
            // an empty page or an empty list, so a failed transcode search still lets the app
            // books through.
            Observable.zip(
                    mBookRepository.getAppSearchList(String.valueOf(mPage), String.valueOf(mPageSize), keyword).onErrorReturn(new Function<Throwable, SearchResultBean.CommonPageBean>() {
                        @Override
                        public SearchResultBean.CommonPageBean apply(Throwable throwable) throws Exception {
                            return new SearchResultBean.CommonPageBean();
                        }
                    })
                    , mBookRepository.getAppTransSearchList(keyword).onErrorReturn(new Function<Throwable, List<TransCodeBookEntity>>() {
                        @Override
                        public List<TransCodeBookEntity> apply(Throwable throwable) throws Exception {
                            return new ArrayList<>();
                        }
                    })
                    , new BiFunction<SearchResultBean.CommonPageBean, List<TransCodeBookEntity>, List<NewSearchBean>>() {
                        @Override
                        public List<NewSearchBean> apply(SearchResultBean.CommonPageBean commonPageBean, List<TransCodeBookEntity> transCodeBookEntities) throws Exception {
                            List<NewSearchBean> lData = new ArrayList<>();
                            // A page whose list is null contributes no app books. App books are
                            // wrapped with type 0 and transcode books with type 1.
                            if (commonPageBean.getList() != null) {
                                for (SearchResultEntity bean : commonPageBean.getList()) {
                                    lData.add(new NewSearchBean(bean, null, 0));
                                }
                            }
                            // The transcode search is not paged, so only page 1 shows its results.
                            if (transCodeBookEntities != null && page == 1) {
                                for (TransCodeBookEntity bean : transCodeBookEntities) {
                                    lData.add(new NewSearchBean(null, bean, 1));
                                }
                            }
                            return lData;
                        }
                    }
            ).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<NewSearchBean>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    mRxManager.add(d);
                }

                @Override
                public void onNext(List<NewSearchBean> newSearchBeans) {
                    // Page 1 (a new search or a refresh) replaces the list; a loadMore page, app
                    // books only, is appended and ends the load-more.
                    if (page == 1) {
                        mView.loadAppSearchList(newSearchBeans);
                    } else {
                        // Transcode items are added only on page 1, so every item on a later page
                        // carries an app book that getNormalBook returns.
                        List<SearchResultEntity> more = new ArrayList<>();
                        for (NewSearchBean bean : newSearchBeans) {
                            more.add(bean.getNormalBook());
                        }
                        mView.showMoreSearchResultSuccess(more);
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Override
    public void loadMore() {
        isRefresh = false;
        mPage++;
        loadSearchResult(mKeyword);
    }

    @Override
    public void refresh() {
        isRefresh = true;
        mPage = 1;
        loadSearchResult(mKeyword);
    }

    @Override
    public void resetSearchInfo(String keyword) {
        mKeyword = keyword;
        mPage = 1;
        isRefresh = true;
    }

}
