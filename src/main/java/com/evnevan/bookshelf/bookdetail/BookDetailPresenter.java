/*
 * Loads a book's detail page through the repository from BookRepositoryFactory and feeds the view.
 * A first detail request returns the book and the first page of recommendations together, and
 * loadMore fetches later pages from the same endpoint that loaded the detail. Each request uses a
 * DetailObserver, which registers its subscription with mRxManager and shows errors as messages.
 * The paging state in mPage and isTrans is shared by all requests, so a detail loader must run
 * before loadMore.
 */
package com.evnevan.bookshelf.bookdetail;

import com.evnevan.bookstore.data.factory.BookRepositoryFactory;
import com.evnevan.bookstore.data.template.IBookRepository;
import com.evnevan.main.bookshelf.data.bean.BookDetailInfo;
import com.evnevan.main.bookshelf.data.bean.UserOtherReadBookBean;
import com.evnevan.support.event.BookAddShelfStateChangeEvent;
import com.brisafen.support.entity.EmptyBean;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.tuple.TwoTuple;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 书籍详情: 正版 (getBookDetail) 或转码 (getTransBookDetail) 详情, 分页的"猜你喜欢", 加入书架
 */
public class BookDetailPresenter extends AbstractBasePresenter<BookDetailContract.View> implements BookDetailContract.Presenter {
    private static final int PAGE_SIZE = 10;

    private final IBookRepository mBookRepository;
    /**
     * Next page to request: reset to 1 by each first load and raised by one only on a success, so
     * a failed page is asked for again. For example getBookDetail asks for page 1 and leaves 2,
     * then loadMore asks for page 2 and leaves 3.
     */
    private int mPage = 1;
    /**
     * Set by whichever of getBookDetail and getTransBookDetail ran last; loadMore uses it to pick
     * the endpoint.
     */
    private boolean isTrans;

    public BookDetailPresenter() {
        mBookRepository = BookRepositoryFactory.newInstance();
    }

    @Override
    public void getBookInfo(String bookId) {
        mBookRepository.getBookInfo(bookId, new DetailObserver<BookDetailInfo>() {
            @Override
            protected void onSuccess(BookDetailInfo info) {
                mView.showBookInfo(info);
            }
        });
    }

    @Override
    public void getCatalog(BookDetailInfo targetBook) {
        // 目录由阅读器打开, 详情页不取
    }

    @Override
    public void getUserOtherReadBooks(String bookId) {
        // Restarts paging through the separate recommendation call; success also raises mPage, so
        // a later loadMore continues from page 2.
        mPage = 1;
        mBookRepository.getUserOtherReadBooks(bookId, mPage, PAGE_SIZE, new DetailObserver<UserOtherReadBookBean>() {
            @Override
            protected void onSuccess(UserOtherReadBookBean bean) {
                mPage++;
                mView.refreshUserOtherReadBookLists(bean.getList());
            }
        });
    }

    @Override
    public void loadMore(String bookId) {
        DetailObserver<TwoTuple<BookDetailInfo, UserOtherReadBookBean>> observer = new DetailObserver<TwoTuple<BookDetailInfo, UserOtherReadBookBean>>() {
            @Override
            protected void onSuccess(TwoTuple<BookDetailInfo, UserOtherReadBookBean> tuple) {
                mPage++;
                // Only the recommendation half of the tuple is used; the repeated detail is
                // ignored.
                mView.showMoreUserOtherReadBookLists(tuple.tupleB.getList());
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                mView.showMoreUserOtherReadBookLists(null);
            }
        };
        if (isTrans) {
            mBookRepository.getTransBookDetail(bookId, mPage, PAGE_SIZE, observer);
        } else {
            mBookRepository.getBookDetail(bookId, mPage, PAGE_SIZE, observer);
        }
    }

    @Override
    public void addToShelf(String bookId, String readChapterId) {
        List<Map<String, String>> mapList = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("bookId", bookId);
        // A single-entry list holding one map with the bookId and chapterId keys; readChapterId is
        // stored as given, even if null.
        map.put("chapterId", readChapterId);
        mapList.add(map);
        mBookRepository.addToShelf(mapList, new DetailObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean data) {
                mView.showBookInShelfState(true);
                // Other screens learn of the new shelf state through EventBus, after the view is
                // updated.
                EventBus.getDefault().post(new BookAddShelfStateChangeEvent(bookId, true));
            }
        });
    }

    @Override
    public void getBookDetail(String bookId) {
        isTrans = false;
        mPage = 1;
        mBookRepository.getBookDetail(bookId, mPage, PAGE_SIZE, new DetailLoader());
    }

    public void getTransBookDetail(String bookId) {
        isTrans = true;
        mPage = 1;
        mBookRepository.getTransBookDetail(bookId, mPage, PAGE_SIZE, new DetailLoader());
    }

    /** 详情和第一页推荐一起到达 */
    private class DetailLoader extends DetailObserver<TwoTuple<BookDetailInfo, UserOtherReadBookBean>> {
        @Override
        protected void onSuccess(TwoTuple<BookDetailInfo, UserOtherReadBookBean> tuple) {
            // The loading view is shown on subscribe and hidden in onFinish; errors fall to
            // DetailObserver and show as messages.
            mPage++;
            mView.showBookInfo(tuple.tupleA);
            mView.refreshUserOtherReadBookLists(tuple.tupleB.getList());
        }

        @Override
        public void onSubscribe(Disposable d) {
            // super keeps the subscription registered with mRxManager before the loading view
            // appears.
            super.onSubscribe(d);
            mView.showLoadingView();
        }

        @Override
        public void onFinish() {
            mView.dismissLoadingView();
        }
    }

    private abstract class DetailObserver<T> extends RxObserver<T> {
        @Override
        public void onError(String message) {
            mView.showMessage(message);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Only registration with mRxManager here; no loading view is shown for these requests
            // unless a subclass adds one.
            mRxManager.add(d);
        }
    }
}
