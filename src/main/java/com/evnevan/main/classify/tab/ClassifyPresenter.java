/*
 * Fetches books for one chosen category a page at a time, and also lists the available categories,
 * passing both to the view. setClassifyId must be called before a fetch; each book fetch sends the
 * current page and category and wraps every returned book in a list entry. It then replaces the
 * shared book list or appends to it, depending on the load type kept by the parent presenter. The
 * page counter advances only after a non-empty page, so a failed request is retried on the same
 * page, and every subscription is handed to the parent's subscription manager.
 */
package com.evnevan.main.classify.tab;

import com.evnevan.bookstore.booklist.BookListContract;
import com.evnevan.bookstore.booklist.BookListPresenter;
import com.evnevan.bookstore.data.bean.BookItemBean;
import com.evnevan.bookstore.data.bean.BookWithAdBean;
import com.evnevan.bookstore.data.bean.ClassifyBookListBean;
import com.evnevan.bookstore.data.bean.ClassifyListBean;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.EmptyUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ClassifyPresenter extends BookListPresenter {
    /**
     * Stays null until setClassifyId is called, and is passed unchanged as the category argument
     * of each book request.
     */
    private Integer mClassifyId;

    /**
     * Requests page mCurPage of the current category without showing a loading view.
     */
    @Override
    public void getBookList() {
        // 获取书籍数据
        mBookRepository.getClassifyTransBookList(mCurPage, null, mClassifyId, null)
                .map(new Function<ClassifyBookListBean, List<BookWithAdBean>>() {
                    @Override
                    public List<BookWithAdBean> apply(ClassifyBookListBean classifyBookListBean) {
                        // Turns the response into plain list entries, one per book, in the order
                        // received.
                        List<BookWithAdBean> mapList = new ArrayList<>();
                        for (BookItemBean book : classifyBookListBean.getBookList()) {
                            mapList.add(new BookWithAdBean(book));
                        }
                        return mapList;
                    }
                }).subscribe(new RxObserver<List<BookWithAdBean>>() {
            @Override
            protected void onSuccess(List<BookWithAdBean> bookWithAdList) {
                // Load type 0 replaces the whole list; any other value appends. Example: with
                // mCurPage at 1, a refresh shows page 1 and moves the counter to 2, so the next
                // load more asks for page 2.
                if (mLoadType == 0) {
                    mBookList.clear();
                    mBookList.addAll(bookWithAdList);
                    mView.refreshSuccess(mBookList);
                    mView.dismissLoadingView();
                    mCurPage++;
                } else {
                    // An empty page during load more means there are no further books, so the
                    // counter stays put and the view is told loading is complete.
                    if (EmptyUtils.assertNotEmpty(bookWithAdList)) {
                        mBookList.addAll(bookWithAdList);
                        mView.loadMoreSuccess(mBookList);
                        mCurPage++;
                    } else {
                        mView.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(String error) {
                mView.showMessage(error);
                // Shows the error message, then closes whichever indicator matches the load type.
                if (mLoadType == 0) {
                    mView.refreshFail();
                } else {
                    mView.loadMoreFail();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Registering the subscription lets the parent presenter dispose of it together
                // with the others.
                mRxManager.add(d);
            }
        });
    }

    /**
     * Same request and result handling as getBookList, except that it shows a loading view first
     * and dismisses it after both success and failure.
     */
    @Override
    public void getBookListByDialog() {
        mView.showLoadingView();
        // 获取书籍数据
        mBookRepository.getClassifyTransBookList(mCurPage, null, mClassifyId, null)
                .map(new Function<ClassifyBookListBean, List<BookWithAdBean>>() {
                    @Override
                    public List<BookWithAdBean> apply(ClassifyBookListBean classifyBookListBean) {
                        List<BookWithAdBean> mapList = new ArrayList<>();
                        for (BookItemBean book : classifyBookListBean.getBookList()) {
                            mapList.add(new BookWithAdBean(book));
                        }
                        return mapList;
                    }
                }).subscribe(new RxObserver<List<BookWithAdBean>>() {
            @Override
            protected void onSuccess(List<BookWithAdBean> bookWithAdList) {
                if (mLoadType == 0) {
                    mBookList.clear();
                    mBookList.addAll(bookWithAdList);
                    mView.refreshSuccess(mBookList);
                    mView.dismissLoadingView();
                    mCurPage++;
                } else {
                    if (EmptyUtils.assertNotEmpty(bookWithAdList)) {
                        mBookList.addAll(bookWithAdList);
                        mView.loadMoreSuccess(mBookList);
                        mCurPage++;
                    } else {
                        mView.loadMoreComplete();
                    }
                }
                mView.dismissLoadingView();
            }

            @Override
            public void onError(String error) {
                mView.showMessage(error);
                if (mLoadType == 0) {
                    mView.refreshFail();
                } else {
                    mView.loadMoreFail();
                }
                mView.dismissLoadingView();
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    /**
     * Only stores the id; the next fetch reads it, so callers set it before refreshing.
     */
    @Override
    public void setClassifyId(int mClassifyId) {
        this.mClassifyId = mClassifyId;
    }

    @Override
    public void getAllClassifyList2() {
        // A failed category request shows no message; the view is only told about it, so it can
        // retry later.
        mBookRepository.getTransClassifyList()
                .subscribe(new RxObserver<List<ClassifyListBean>>() {
                    @Override
                    protected void onSuccess(List<ClassifyListBean> classifyListBeans) {
                        mView.loadClassifyComplete(classifyListBeans);
                    }

                    @Override
                    public void onError(String error) {
                        mView.errorAllClassify();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                    }
                });
    }
}
