/*
 * Loads a category's books page by page and reloads from page 1 whenever a FilterChangeEvent
 * arrives. The presenter registers on the default EventBus in onCreate and unregisters in
 * onDestroy, so filter events reach it only while it is alive. Each result is wrapped into
 * BookWithAdBean rows. A refresh replaces the list and dismisses the loading view, while a
 * load-more appends a non-empty page or reports the end. mCurPage rises only on success: after a
 * refresh of page 1 it is 2, and an empty page 2 leaves it at 2.
 */
package com.evnevan.bookstore.booklist;

import com.evnevan.bookstore.data.bean.BookItemBean;
import com.evnevan.bookstore.data.bean.BookWithAdBean;
import com.evnevan.bookstore.data.bean.ClassifyBookListBean;
import com.evnevan.support.event.FilterChangeEvent;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.EmptyUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassifyBookListPresenter extends BookListPresenter {
    private Integer mClassifyId;
    /**
     * The sub-category and finish filter stay null until the first filter event and are passed to
     * the repository as they are.
     */
    private Integer mSubClassifyId;
    private String mIsFinish;

    ClassifyBookListPresenter(int classifyId) {
        super();
        mClassifyId = classifyId;
    }

    @Override
    public void onCreate(BookListContract.View view) {
        super.onCreate(view);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFilterChangedEvent(FilterChangeEvent event) {
        // A filter change acts like a refresh: it resets to page 1 and type 0, then fetches with
        // the new filters.
        mCurPage = 1;
        mLoadType = 0;
        mIsFinish = event.getFinish();
        mSubClassifyId = event.getSubClassifyId();
        getBookList();
    }

    @Override
    public void getBookList() {
        mBookRepository.getClassifyBookList(mCurPage, mIsFinish, mClassifyId, mSubClassifyId)
                .map(new Function<ClassifyBookListBean, List<BookWithAdBean>>() {
                    @Override
                    public List<BookWithAdBean> apply(ClassifyBookListBean classifyBookListBean) {
                        List<BookWithAdBean> mapList = new ArrayList<>();
                        for (BookItemBean book : classifyBookListBean.getBookList()) {
                            mapList.add(new BookWithAdBean(book));
                        }
                        return mapList;
                    }
                })
                .subscribe(new RxObserver<List<BookWithAdBean>>() {
                    @Override
                    protected void onSuccess(List<BookWithAdBean> bookWithAdList) {
                        // mLoadType is read when the result arrives, so a later refresh or
                        // loadMore that changed it decides how this page is applied.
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
                                // Empty page: the list and page number stay unchanged.
                                mView.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        mView.showMessage(error);
                        // A failure leaves mCurPage alone, so the next attempt requests the same
                        // page.
                        if (mLoadType == 0) {
                            mView.refreshFail();
                        } else {
                            mView.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is kept in mRxManager along with the presenter's other
                        // subscriptions.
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
