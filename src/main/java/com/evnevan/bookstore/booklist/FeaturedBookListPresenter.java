/*
 * Loads the featured book list page by page, for a channel and finish flag that are fixed at
 * construction. It follows the same flow as the category presenter. Each book is wrapped in a
 * BookWithAdBean, a refresh (type 0) replaces mBookList, and a load-more appends a non-empty page
 * or reports the end. On error it shows a message and then ends the matching state. Unlike the
 * category version, it subscribes to no filter events and does not dismiss a loading view on
 * refresh.
 */
package com.evnevan.bookstore.booklist;

import com.evnevan.bookstore.data.bean.BookItemBean;
import com.evnevan.bookstore.data.bean.BookWithAdBean;
import com.evnevan.bookstore.data.bean.FeaturedBookListBean;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.EmptyUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class FeaturedBookListPresenter extends BookListPresenter {
    private String mChannel;
    private String mIsFinish;

    FeaturedBookListPresenter(String channel, String isFinish) {
        mChannel = channel;
        mIsFinish = isFinish;
    }

    @Override
    public void getBookList() {
        // Requests page mCurPage; both filters stay constant for this presenter's life.
        mBookRepository.getFeaturedBookList(mCurPage, mIsFinish, mChannel)
                .map(new Function<FeaturedBookListBean, List<BookWithAdBean>>() {
                    @Override
                    public List<BookWithAdBean> apply(FeaturedBookListBean featuredBookList) {
                        List<BookWithAdBean> mapList = new ArrayList<>();
                        for (BookItemBean book : featuredBookList.getBookList()) {
                            mapList.add(new BookWithAdBean(book));
                        }
                        return mapList;
                    }
                }).subscribe(new RxObserver<List<BookWithAdBean>>() {
            @Override
            protected void onSuccess(List<BookWithAdBean> bookListBean) {
                if (mLoadType == 0) {
                    mBookList.clear();
                    mBookList.addAll(bookListBean);
                    mView.refreshSuccess(mBookList);
                    // Advancing the page only after success means the next loadMore asks for the
                    // following page, for example page 2 after refreshing page 1.
                    mCurPage++;
                } else {
                    if (EmptyUtils.assertNotEmpty(bookListBean)) {
                        mBookList.addAll(bookListBean);
                        mView.loadMoreSuccess(mBookList);
                        mCurPage++;
                    } else {
                        // No items: nothing is appended and the page does not advance.
                        mView.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(String error) {
                mView.showMessage(error);
                if (mLoadType == 0) {
                    mView.refreshFail();
                } else {
                    mView.loadMoreFail();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void setClassifyId(int classifyId) {
    }

    @Override
    public void getAllClassifyList2() {

    }
}
