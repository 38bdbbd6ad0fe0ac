/*
 * Loads a book's chapter catalog from the book repository one page at a time and hands it to the
 * view, either replacing the list (refresh) or appending to it (load more). loadMore and refresh
 * set the shared paging state, mPage and isRefresh, before they call loadChapterLists, and the
 * success callback reads that state to choose the view call. loadChapterLists must run once first,
 * because it stores the book and chapter ids that later refresh and loadMore calls reuse.
 * dealWithData wraps each raw chapter in a display bean and keeps the list it built, so
 * onChangeChapterSort can reverse that list in place.
 */
package com.evnevan.bookshelf.chapterlist;

import android.text.TextUtils;

import com.evnevan.bookshelf.data.bean.BookListBean;
import com.evnevan.bookshelf.data.bean.ChapterBean;
import com.evnevan.bookstore.data.factory.BookRepositoryFactory;
import com.evnevan.bookstore.data.template.IBookRepository;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述：BookChapterListPresenter
 */
public class BookChapterListPresenter extends BookChapterListContract.Presenter {
    private IBookRepository mBookRepository;

    /**
     * One-based page number: loadMore adds one, refresh resets it to 1, and a failed load-more
     * subtracts one again.
     */
    private int mPage = 1;
    private int mPageSize = 20;
    private String mBookId;
    private String mChapterId;
    /**
     * Stays at whatever the last loadMore or refresh set, so a first direct loadChapterLists call
     * is treated as a refresh.
     */
    private boolean isRefresh = true;
    private boolean isPositiveSequence = true;

    private List<BookListBean> mNewChapterLists;// 展示的数据
    private List<ChapterBean.ListChapterBean> mChapterLists;// 原数据

    public BookChapterListPresenter() {
        mBookRepository = BookRepositoryFactory.newInstance();
    }

    @Override
    public void loadChapterLists(String bookId, final String chapterId) {
        this.mBookId = bookId;
        this.mChapterId = chapterId;
        mBookRepository.loadChapterLists(bookId, mPage, mPageSize, new RxObserver<ChapterBean>() {
            @Override
            protected void onSuccess(ChapterBean chapterBean) {
                mChapterLists = chapterBean.getListChapter();
                // The finished flag is true only when getIsFinish returns exactly "Y"; the count
                // comes from getTatal.
                mView.showChapterCounts(TextUtils.equals(chapterBean.getIsFinish(), "Y"), chapterBean.getTatal());
                List<ChapterBean.ListChapterBean> listChapter = chapterBean.getListChapter();
                // The loop keeps the last index whose id matches, or 0 when none does; for
                // example, a match at index 3 of 20 gives 3, and only the refresh branch passes it
                // on.
                int selectedPos = 0;
                for (int i = 0; i < listChapter.size(); i++) {
                    if (TextUtils.equals(mChapterId, listChapter.get(i).getId())) {
                        selectedPos = i;
                    }
                }
                if (isRefresh) {
                    mView.refreshChapterLists(dealWithData(listChapter), selectedPos);
                } else {
                    mView.loadMoreChapterLists(dealWithData(listChapter));
                }
            }

            @Override
            public void onError(String msg) {
                mView.showMessage(msg);
                // Only load-more rolls the page back: if page 2 fails, mPage returns to 1, so the
                // next loadMore asks for page 2 again.
                if (!isRefresh) {
                    mPage -= 1;
                }
            }

            @Override
            public void onFinish() {
                mView.dismissLoadingView();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                mRxManager.add(disposable);
            }
        });
    }

    @Override
    public void loadMore() {
        // The flag and the page are set before the request because the async callbacks read them
        // when the result arrives.
        isRefresh = false;
        mPage += 1;
        loadChapterLists(mBookId, mChapterId);
    }

    @Override
    public void refresh() {
        isRefresh = true;
        mPage = 1;
        loadChapterLists(mBookId, mChapterId);
    }

    @Override
    public void onChangeChapterSort() {
        // Before the first successful load there is nothing to reverse, so the order flag is left
        // unchanged.
        if (mNewChapterLists != null) {
            isPositiveSequence = !isPositiveSequence;
            // After a load-more, mNewChapterLists holds only the latest page, because dealWithData
            // replaces it on each call.
            Collections.reverse(mNewChapterLists);
            mView.changeChapterSortSuccess(isPositiveSequence);
        }
    }

    @Override
    public void netRefreshChapterLists(String bookId, String chapterId) {

    }

    @Override
    public void onDownload(String chapterId, int position) {

    }

    /**
     * Every bean gets false for its first flag, and the new list replaces mNewChapterLists.
     */
    private List<BookListBean> dealWithData(List<ChapterBean.ListChapterBean> mChapterLists) {
        List<BookListBean> lists = new ArrayList<>();
        for (ChapterBean.ListChapterBean chapterBean : mChapterLists) {
            lists.add(new BookListBean(false, chapterBean));
        }
        mNewChapterLists = lists;
        return lists;
    }
}
