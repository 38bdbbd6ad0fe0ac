/*
 * Loads pages of books for a chosen category and the list of categories, reporting results to
 * mView. The isRule flag picks between two repository call families for both, and setClassifyId
 * sets the category and flag that later book requests use, so it must run before them. Each page
 * response is wrapped into BookWithAdBean items, then replaces mBookList when mLoadType is 0 or is
 * appended otherwise, with mCurPage moving one page on. getBookListByDialog follows the same path
 * with a loading view around the request, and every subscription is handed to mRxManager.
 */
package com.evnevan.classify.tab;

import com.evnevan.bookstore.booklist.BookListPresenter;
import com.evnevan.bookstore.data.bean.BookItemBean;
import com.evnevan.bookstore.data.bean.BookWithAdBean;
import com.evnevan.bookstore.data.bean.ClassifyBookListBean;
import com.evnevan.bookstore.data.bean.ClassifyListBean;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.EmptyUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ClassifyPresenter extends BookListPresenter {
    /**
     * Built by getAllClassifyList from the "man" list followed by the "woman" list; the other
     * mode's categories are not stored here.
     */
    private List<ClassifyListBean> classifyList = new ArrayList<>();
    /**
     * Category sent with every book request; it stays null until setClassifyId runs and is passed
     * to the repository as it is.
     */
    private Integer mClassifyId;
    private Integer mSubClassifyId;
    private String mIsFinish;
    /**
     * Starts true, so requests use getClassifyBookList and the two-step category load until
     * setClassifyId(int, boolean) sets it false.
     */
    private boolean isRule = true;

    /**
     * Loads the page at mCurPage for the current category without a loading view; refresh versus
     * load-more is decided by mLoadType when the response arrives, not when the request starts.
     */
    @Override
    public void getBookList() {
        // isRule picks getClassifyBookList; otherwise the else branch calls
        // getClassifyTransBookList with the same arguments and handles the result the same way.
        if (isRule) {//规则
            mBookRepository.getClassifyBookList(mCurPage, mIsFinish, mClassifyId, mSubClassifyId)
                    .map(new Function<ClassifyBookListBean, List<BookWithAdBean>>() {
                        @Override
                        public List<BookWithAdBean> apply(ClassifyBookListBean classifyBookListBean) {
                            List<BookWithAdBean> list = new ArrayList<>();
                            // Wraps each book one-to-one in a BookWithAdBean, keeping server
                            // order; a page of 10 books yields 10 items.
                            for (BookItemBean item : classifyBookListBean.getBookList()) {
                                list.add(new BookWithAdBean(item));
                            }
                            return list;
                        }
                    }).subscribe(new RxObserver<List<BookWithAdBean>>() {
                @Override
                protected void onSuccess(List<BookWithAdBean> data) {
                    // mLoadType 0 is a refresh: the old list is cleared and replaced by this page,
                    // even when the page is empty, and the view gets refreshSuccess.
                    if (mLoadType == 0) {
                        mBookList.clear();
                        mBookList.addAll(data);
                        mView.refreshSuccess(mBookList);
                        //刷新成功后取消加载进度条
                        mView.dismissLoadingView();
                        // The page counter moves on after the refresh page arrives, so the next
                        // loadMore asks for the page after it; a failed request leaves mCurPage
                        // unchanged, so a retry asks for the same page.
                        mCurPage++;
                    } else {
                        // An empty load-more page leaves mBookList and mCurPage as they were.
                        if (EmptyUtils.assertNotEmpty(data)) {
                            mBookList.addAll(data);
                            // loadMoreSuccess gets the whole accumulated list, not just the new
                            // page.
                            mView.loadMoreSuccess(mBookList);
                            mCurPage++;
                        } else {
                            //加载更多成功 没有数据 提示所有加载完成
                            mView.loadMoreComplete();
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    // The message is shown before the failure callback, and mLoadType chooses
                    // whether the refresh or the load-more indicator is ended as failed.
                    mView.showMessage(msg);
                    if (mLoadType == 0) {
                        mView.refreshFail();
                    } else {
                        mView.loadMoreFail();
                    }
                }

                @Override
                public void onSubscribe(Disposable d) {
                    // Registered with mRxManager together with the presenter's other
                    // subscriptions.
                    mRxManager.add(d);
                }
            });
        } else {//非规则
            // Same handling as the branch above, against the getClassifyTransBookList endpoint.
            mBookRepository.getClassifyTransBookList(mCurPage, mIsFinish, mClassifyId, mSubClassifyId)
                    .map(new Function<ClassifyBookListBean, List<BookWithAdBean>>() {
                        @Override
                        public List<BookWithAdBean> apply(ClassifyBookListBean classifyBookListBean) {
                            List<BookWithAdBean> list = new ArrayList<>();
                            for (BookItemBean item : classifyBookListBean.getBookList()) {
                                list.add(new BookWithAdBean(item));
                            }
                            return list;
                        }
                    }).subscribe(new RxObserver<List<BookWithAdBean>>() {
                @Override
                protected void onSuccess(List<BookWithAdBean> data) {
                    if (mLoadType == 0) {
                        mBookList.clear();
                        mBookList.addAll(data);
                        mView.refreshSuccess(mBookList);
                        //刷新成功后取消加载进度条
                        mView.dismissLoadingView();
                        mCurPage++;
                    } else {
                        if (EmptyUtils.assertNotEmpty(data)) {
                            mBookList.addAll(data);
                            mView.loadMoreSuccess(mBookList);
                            mCurPage++;
                        } else {
                            //加载更多成功 没有数据 提示所有加载完成
                            mView.loadMoreComplete();
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    mView.showMessage(msg);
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
    }

    /**
     * Same as getBookList, but the loading view is shown before the request and dismissed after
     * success or error.
     */
    @Override
    public void getBookListByDialog() {
        if (isRule) {
            // Shown before subscribing so it covers the whole request.
            mView.showLoadingView();
            mBookRepository.getClassifyBookList(mCurPage, mIsFinish, mClassifyId, mSubClassifyId)
                    .map(new Function<ClassifyBookListBean, List<BookWithAdBean>>() {
                        @Override
                        public List<BookWithAdBean> apply(ClassifyBookListBean classifyBookListBean) {
                            List<BookWithAdBean> list = new ArrayList<>();
                            for (BookItemBean item : classifyBookListBean.getBookList()) {
                                list.add(new BookWithAdBean(item));
                            }
                            return list;
                        }
                    }).subscribe(new RxObserver<List<BookWithAdBean>>() {
                @Override
                protected void onSuccess(List<BookWithAdBean> data) {
                    if (mLoadType == 0) {
                        mBookList.clear();
                        mBookList.addAll(data);
                        mView.refreshSuccess(mBookList);
                        //刷新成功后取消加载进度条
                        mView.dismissLoadingView();
                        mCurPage++;
                    } else {
                        // For an empty load-more page, the dismiss after this if-else is what
                        // removes the loading view, since only the refresh branch dismisses
                        // inside.
                        if (EmptyUtils.assertNotEmpty(data)) {
                            mBookList.addAll(data);
                            mView.loadMoreSuccess(mBookList);
                            mCurPage++;
                        } else {
                            //加载更多成功 没有数据 提示所有加载完成
                            mView.loadMoreComplete();
                        }
                    }
                    //取消加载进度条
                    mView.dismissLoadingView();
                }

                @Override
                public void onError(String msg) {
                    mView.showMessage(msg);
                    if (mLoadType == 0) {
                        mView.refreshFail();
                    } else {
                        mView.loadMoreFail();
                    }
                    // Dismissed on failure too, after the failure callback.
                    mView.dismissLoadingView();
                }

                @Override
                public void onSubscribe(Disposable d) {
                    mRxManager.add(d);
                }
            });
        } else {
            mView.showLoadingView();
            // Trans-endpoint twin of the branch above, with the same loading view handling.
            mBookRepository.getClassifyTransBookList(mCurPage, mIsFinish, mClassifyId, mSubClassifyId)
                    .map(new Function<ClassifyBookListBean, List<BookWithAdBean>>() {
                        @Override
                        public List<BookWithAdBean> apply(ClassifyBookListBean classifyBookListBean) {
                            List<BookWithAdBean> list = new ArrayList<>();
                            for (BookItemBean item : classifyBookListBean.getBookList()) {
                                list.add(new BookWithAdBean(item));
                            }
                            return list;
                        }
                    }).subscribe(new RxObserver<List<BookWithAdBean>>() {
                @Override
                protected void onSuccess(List<BookWithAdBean> data) {
                    if (mLoadType == 0) {
                        mBookList.clear();
                        mBookList.addAll(data);
                        mView.refreshSuccess(mBookList);
                        //刷新成功后取消加载进度条
                        mView.dismissLoadingView();
                        mCurPage++;
                    } else {
                        if (EmptyUtils.assertNotEmpty(data)) {
                            mBookList.addAll(data);
                            mView.loadMoreSuccess(mBookList);
                            mCurPage++;
                        } else {
                            //加载更多成功 没有数据 提示所有加载完成
                            mView.loadMoreComplete();
                        }
                    }
                    //取消加载进度条
                    mView.dismissLoadingView();
                }

                @Override
                public void onError(String msg) {
                    mView.showMessage(msg);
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
    }

    /**
     * Keeps the current isRule value and changes only the category.
     */
    @Override
    public void setClassifyId(int classifyId) {
        setClassifyId(classifyId, isRule);
    }

    /**
     * Uses the current isRule field to pick which category list to load.
     */
    @Override
    public void getAllClassifyList2() {
        getAllClassifyList2(isRule);
    }

    /**
     * Changes only the category and mode; mCurPage and mBookList stay as they were, so the caller
     * starts a refresh afterwards, as the fragment does.
     */
    public void setClassifyId(int classifyId, boolean isRule) {
        mClassifyId = classifyId;
        this.isRule = isRule;
    }

    /**
     * Runs two requests in order, "man" then "woman", and hands the view one list with the "man"
     * entries first; for example 3 and 2 entries give 5, with the "woman" entries at positions 3
     * and 4.
     */
    public void getAllClassifyList() {
        mBookRepository.getClassifyList("man")
                .flatMap(new Function<List<ClassifyListBean>, Observable<List<ClassifyListBean>>>() {
                    @Override
                    public Observable<List<ClassifyListBean>> apply(List<ClassifyListBean> manList) throws Exception {
                        // The first list is stored before the second request runs. If "woman"
                        // fails, classifyList keeps the "man" entries, but the view only gets
                        // errorAllClassify. classifyList is replaced at the start of each load,
                        // so a repeat call does not append both lists again.
                        classifyList = new ArrayList<>();
                        classifyList.addAll(manList);
                        return mBookRepository.getClassifyList("woman");
                    }
                }).subscribe(new RxObserver<List<ClassifyListBean>>() {
            @Override
            protected void onSuccess(List<ClassifyListBean> data) {
                // Appends the second list after the first, making the order of the flatMap steps
                // the order of the categories shown.
                classifyList.addAll(data);
                // The view receives classifyList itself, so reordering done by the view, such as
                // the fragment's swap, changes this field too.
                mView.loadClassifyComplete(classifyList);
            }

            @Override
            public void onError(String msg) {
                mView.errorAllClassify();
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    /**
     * The parameter shadows the isRule field and does not update it; only setClassifyId(int,
     * boolean) changes the mode used for book requests.
     */
    public void getAllClassifyList2(boolean isRule) {
        if (isRule) {
            getAllClassifyList();
        } else {
            mBookRepository.getTransClassifyList().subscribe(new RxObserver<List<ClassifyListBean>>() {

                @Override
                protected void onSuccess(List<ClassifyListBean> data) {
                    // The trans list goes to the view directly and is not kept in classifyList.
                    mView.loadClassifyComplete(data);
                }

                @Override
                public void onError(String msg) {
                    mView.errorAllClassify();
                }

                @Override
                public void onSubscribe(Disposable d) {
                    mRxManager.add(d);
                }
            });
        }
    }
}
