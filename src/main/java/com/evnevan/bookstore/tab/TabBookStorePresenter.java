/*
 * Loads the data behind the book store tab and passes it to a TabBookStoreContract.View. Each load
 * method subscribes to a repository or SearchHotManager stream, registers the subscription in
 * mRxManager, and hands success results or error messages to mView. loadBannerData also keeps the
 * banner beans in bannerList, which clickBanner and selectBanner index by position, so those two
 * need a finished banner load first. selectBanner records each book id once in positionList and
 * sends an exposure event for it, and getPrivacy turns a config string into a flag for the view.
 */
package com.evnevan.bookstore.tab;

import android.text.TextUtils;

import com.evnevan.analytics.AnalyticsDataTrack;
import com.evnevan.bookstore.data.bean.BannerBean;
import com.evnevan.bookstore.data.bean.BookItemBean;
import com.evnevan.bookstore.data.bean.BookStoreMainBean;
import com.evnevan.bookstore.data.bean.BookStoreRecommend;
import com.evnevan.bookstore.data.bean.Channel;
import com.evnevan.bookstore.data.bean.FastEntryBean;
import com.evnevan.bookstore.data.bean.RecommendChannelBook;
import com.evnevan.bookstore.data.factory.BookRepositoryFactory;
import com.evnevan.bookstore.data.template.IBookRepository;
import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.main.mine.data.template.IUserRepository;
import com.evnevan.support.SearchHotManager;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;

import java.util.ArrayList;
import java.util.List;

public class TabBookStorePresenter extends AbstractBasePresenter<TabBookStoreContract.View> implements TabBookStoreContract.Presenter {

    private IBookRepository bookRepository;
    /**
     * This is null until the map step in loadBannerData runs, and it holds the beans in the same
     * order as the image list given to showBanner.
     */
    private List<BannerBean> bannerList;
    private IUserRepository mUserRepository;
    /**
     * Book ids already reported by selectBanner. The list only grows, so each id is tracked at
     * most once per presenter.
     */
    private List<String> positionList = new ArrayList<>();

    public TabBookStorePresenter() {
        this.bookRepository = BookRepositoryFactory.newInstance();
        mUserRepository = UserRepositoryFactory.newInstance();
    }

    @Override
    public void loadTabStoreData() {
        Observable<List<BookItemBean>> featured = bookRepository.getRecommendBooks(1);
        Observable<RecommendChannelBook> manLike = bookRepository.getChannelRecommendBooks(Channel.MAN.getKey());
        Observable<RecommendChannelBook> womanLike = bookRepository.getChannelRecommendBooks(Channel.WOMAN.getKey());
        Observable<List<BookItemBean>> recommend = bookRepository.getRecommendBooks(2);
        // zip waits for one item from each of the four requests and combines them. If any request
        // fails, the whole load fails and only onError runs, so no partial page is shown.
        Observable.zip(featured, manLike, womanLike, recommend, new Function4<List<BookItemBean>, RecommendChannelBook, RecommendChannelBook, List<BookItemBean>, List<BookStoreMainBean>>() {
            @Override
            public List<BookStoreMainBean> apply(List<BookItemBean> featuredBooks, RecommendChannelBook manLikeBooks,
                                                 RecommendChannelBook womanLikeBooks, List<BookItemBean> recommendBooks
            ) throws Exception {
                List<BookStoreMainBean> zipList = new ArrayList<>();
                // The page is seven entries in a fixed order: featured books, the two channel
                // sections with their classify lists, and recommended books, with a type 4 entry
                // carrying null between each pair.
                zipList.add(new BookStoreMainBean(1, new BookStoreRecommend("为你精挑细选", false, featuredBooks)));
                zipList.add(new BookStoreMainBean(4, null));
                zipList.add(new BookStoreMainBean(3, new BookStoreRecommend("男生爱看", false, manLikeBooks.getBookList(), manLikeBooks.getClassifyList())));
                zipList.add(new BookStoreMainBean(4, null));
                zipList.add(new BookStoreMainBean(3, new BookStoreRecommend("女生爱看", false, womanLikeBooks.getBookList(), womanLikeBooks.getClassifyList())));
                zipList.add(new BookStoreMainBean(4, null));
                zipList.add(new BookStoreMainBean(2, new BookStoreRecommend("网友推荐高分书", false, recommendBooks)));
                return zipList;
            }
        }).subscribe(new RxObserver<List<BookStoreMainBean>>() {
            @Override
            protected void onSuccess(List<BookStoreMainBean> data) {
                mView.showPageView(data);
            }

            @Override
            public void onError(String message) {
                mView.showMessage(message);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Each load registers its Disposable in mRxManager, the subscription holder shared
                // through the base presenter.
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void loadBannerData() {
        bookRepository.getBannerList()
                .map(new Function<List<BannerBean>, List<String>>() {
                    @Override
                    public List<String> apply(List<BannerBean> bannerBeans) {
                        // Storing the beans here, as a side effect of the mapping, is what later
                        // lets clickBanner and selectBanner resolve a position to its bean.
                        bannerList = bannerBeans;
                        // There is one image url per bean, in the same order, so position n in the
                        // banner matches bannerList.get(n). An empty list gives an empty banner.
                        List<String> networkImageList = new ArrayList<>(bannerBeans.size());
                        for (BannerBean banner : bannerBeans) {
                            networkImageList.add(banner.getBannerImg());
                        }
                        return networkImageList;
                    }
                }).subscribe(new RxObserver<List<String>>() {
            @Override
            protected void onSuccess(List<String> bannerBeans) {
                mView.showBanner(bannerBeans);
            }

            @Override
            public void onError(String message) {
                mView.showMessage(message);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void loadFastEntryData() {
        bookRepository.getFastEntryList().subscribe(new RxObserver<List<FastEntryBean>>() {
            @Override
            protected void onSuccess(List<FastEntryBean> fastEntryBeans) {
                mView.showFastEntry(fastEntryBeans);
            }

            @Override
            public void onError(String message) {
                mView.showMessage(message);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void clickBanner(int position) {
        // Precondition: a banner load has succeeded and position is within bannerList, otherwise
        // this throws.
        BannerBean bannerBean = bannerList.get(position);
        mView.jumpTo(bannerBean.getApiUrl());
    }

    @Override
    public void selectBanner(int position) {
        BannerBean bannerBean = bannerList.get(position);
        String apiUrl = bannerBean.getApiUrl();
        // Only urls with the book-link prefix are tracked, and isEmpty filters out null or empty
        // urls before startsWith is called.
        if (!TextUtils.isEmpty(apiUrl) && apiUrl.startsWith("hyyd://book?bookId=")) {
            // The url must hold exactly one '='. A url ending in bookId=123 splits into two parts
            // and yields 123, while a url with a further parameter gives three parts and is
            // ignored.
            String[] split = apiUrl.split("=");
            if (split.length == 2) {
                String bookId = split[1];
                // positionList makes repeated selections of the same banner send only one exposure
                // event.
                if (!positionList.contains(bookId)) {
                    positionList.add(bookId);
                    AnalyticsDataTrack.getInstance().trackBookExposureData(bookId, AnalyticsDataTrack.TYPE_RECOMMEND);
                }
            }
        }
    }

    @Override
    public void getPrivacy() {
        mUserRepository.getPrivacyConfig(new RxObserver<String>() {
            @Override
            protected void onSuccess(String emptyBean) {
                // Only the exact string close gives true, and any other value, null included,
                // gives false. A failed request, handled below, also gives true.
                if ("close".equals(emptyBean)) {
                    mView.showNormalPrivacy(true);
                } else {
                    mView.showNormalPrivacy(false);
                }
            }

            @Override
            public void onError(String message) {
                mView.showNormalPrivacy(true);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void getHotWord() {
        // Failures are dropped without notice.
        SearchHotManager.getInstance().loadHotLists(new RxObserver<String>() {
            @Override
            protected void onSuccess(String s) {
                // loadHotLists does not pass its subscription on, so a word that arrives after
                // the presenter is destroyed is dropped here.
                if (isDestroy) return;
                mView.loadHotWordSuc(s);
            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }
}
