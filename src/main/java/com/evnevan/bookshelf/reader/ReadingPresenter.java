/*
 * Presenter for books from the main source. It keeps the current, previous and next chapter ids
 * and feeds chapters and pages into the shared PageFactory. Opening a chapter replaces the page
 * list, tells the view, then prefetches the next chapter, and the previous and next loaders move
 * the ids one step at a time. Loads are counted, and once the count passes five the book is added
 * to the shelf automatically. initConfig must run before any load succeeds, because every success
 * handler writes to mPageFactory.
 */
package com.evnevan.bookshelf.reader;

import android.text.TextUtils;

import com.evnevan.bookshelf.data.bean.ChapterContent;
import com.evnevan.bookshelf.data.bean.ChapterUnLockBean;
import com.evnevan.bookshelf.data.bean.UserCoins;
import com.evnevan.bookstore.data.factory.BookRepositoryFactory;
import com.evnevan.bookstore.data.remote.BookRepository;
import com.evnevan.bookstore.data.template.IBookRepository;
import com.evnevan.support.event.BookAddShelfStateChangeEvent;
import com.evnevan.support.event.UpdateBookShelfListEvent;
import com.brisafen.support.entity.EmptyBean;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.tuple.ThreeTuple;
import com.solvetec.reader.support.bean.Chapter;
import com.solvetec.reader.support.bean.Page;
import com.solvetec.reader.support.widget.manager.BookSource;
import com.solvetec.reader.support.widget.manager.PageFactory;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ReadingPresenter extends ReadingContract.Presenter {
    /**
     * Server id of the chapter on screen; used by unLockChapter, refreshCurrentChapter and the
     * auto-add requests.
     */
    private String mCurrentChapterId;

    private String mPreChapterId;

    private String mNextChapterId;

    /**
     * Shared singleton, set only in initConfig.
     */
    private PageFactory mPageFactory;

    private IBookRepository mBookRepository;

    private String mBookName;

    /**
     * Set by getChapterContent; unLockChapter takes a parameter with the same name that hides this
     * field.
     */
    private String mBookId;

    /**
     * True once the server reports bookcase status 1, setBookName passes true, or an add succeeds;
     * it blocks further add requests and the exit dialog.
     */
    private boolean isAddToShelf;

    /**
     * Stops a second add request while one is still running; it is cleared on both success and
     * error, so a failed add can be retried.
     */
    private boolean isAddingToShelf;

    /**
     * Set after the first successful open, so the exit dialog never appears before any content has
     * loaded.
     */
    private boolean isDataPrepare;

    /**
     * Picks the success message in addToShelf, which reads and clears it.
     */
    private boolean isAutoAddToShelf = false;

    private BookRepository bookNetRepository=new BookRepository();

    /**
     * Incremented by every successful load except getNextChapterContentWithPage. An open also
     * triggers a prefetch, so three opens give a count of six and the third prefetch triggers the
     * auto-add.
     */
    private int readChapterCount=0;

    public ReadingPresenter() {
        mBookRepository = BookRepositoryFactory.newInstance();
    }

    @Override
    public void getChapterContent(final String bookId, String chapterId) {
        mBookId = bookId;
        mCurrentChapterId = chapterId;
        mBookRepository.getChapterContent(bookId, chapterId)
                .subscribe(new RxObserver<ThreeTuple<ChapterContent, Chapter,List<Page>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                    }

                    @Override
                    protected void onSuccess(ThreeTuple<ChapterContent, Chapter,List<Page>> chapterContent) {
                        ChapterContent chapters=chapterContent.tupleA;
                        mPageFactory.addChapter(chapterContent.tupleB);
                        // Only the page list is cleared; chapters added before stay unless reset
                        // was called first, as refreshCurrentChapter and unLockChapter do.
                        if(mPageFactory.getPages() != null) {
                            mPageFactory.getPages().clear();
                        }
                        mPageFactory.addPages(chapterContent.tupleC);
                        // The id is taken from the server's reply, not from the argument, so the
                        // neighbour ids below match the chapter that actually came back.
                        mCurrentChapterId = String.valueOf(chapters.getChapterId());
                        mNextChapterId = chapters.getNextChapterId();
                        mPreChapterId = chapters.getPreviousChapterId();

                        // The chapter index is passed as the starting progress.
                        mView.openBook(chapters.getBookName(), String.valueOf(chapters.getChapterId()), chapters.getCindex());
                        isAddToShelf = chapters.getBookCaseStatus() == 1;
                        mView.showBookAddToShelfState(isAddToShelf);
                        isDataPrepare = true;
                        readChapterCount++;
                        // Every load after the fifth asks again, but addToShelf returns early once
                        // the book is on the shelf or an add is running.
                        if(readChapterCount>5) {
                            isAutoAddToShelf = true;
                            //自动加入书架
                            addToShelf(bookId, mCurrentChapterId);
                        }
                        //预加载下一章
                        getNextChapterContent(bookId);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        mView.showMessage(errorMessage);
                    }
                });

    }

    /**
     * Empty body: calling it loads nothing and the view gets no callback.
     */
    @Override
    public void getChapterContent(final String bookId, String nextChapterId, boolean reload) {

    }

    /**
     * 请求上一章
     *
     * @param bookId
     */
    @Override
    public void getPreChapterContent(String bookId) {
        // A null previous id is sent as the string "null".
        mBookRepository.getChapterContent(bookId, String.valueOf(mPreChapterId))
                .subscribe(new RxObserver<ThreeTuple<ChapterContent,Chapter,List<Page>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                    }

                    @Override
                    protected void onSuccess(ThreeTuple<ChapterContent,Chapter,List<Page>> chapterContent) {
                        ChapterContent chapters=chapterContent.tupleA;
                        // Inserts the chapter ahead of the ones already held; its pages go
                        // straight to the view and are not added to the factory here.
                        mPageFactory.addChapterBefore(chapterContent.tupleB);
                        // Order matters: current must take the old previous id before that id is
                        // replaced by the one from the reply.
                        mCurrentChapterId = String.valueOf(mPreChapterId);
                        mPreChapterId = chapters.getPreviousChapterId();
                        mView.loadPreChapterSuccess(chapterContent.tupleC, chapters.getCindex());
                        readChapterCount++;
                        if(readChapterCount>5) {
                            isAutoAddToShelf = true;
                            //自动加入书架
                            addToShelf(bookId, mCurrentChapterId);
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        mView.showMessage(errorMessage);
                    }
                });
    }

    @Override
    public void getPreChapterContentWithPage(String bookId) {
        mBookRepository.getChapterContent(bookId, String.valueOf(mPreChapterId))
                .subscribe(new RxObserver<ThreeTuple<ChapterContent,Chapter,List<Page>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                    }

                    @Override
                    protected void onSuccess(ThreeTuple<ChapterContent,Chapter,List<Page>> chapterContent) {
                        ChapterContent chapters=chapterContent.tupleA;
                        mPageFactory.addChapterBefore(chapterContent.tupleB);
                        mCurrentChapterId = String.valueOf(mPreChapterId);
                        mPreChapterId = chapters.getPreviousChapterId();
                        // Same as getPreChapterContent, except that -1 is sent as the progress and
                        // the Page callback is used.
                        mView.loadPreChapterSuccessPage(chapterContent.tupleC, -1);
                        readChapterCount++;
                        if(readChapterCount>5) {
                            isAutoAddToShelf = true;
                            //自动加入书架
                            addToShelf(bookId, mCurrentChapterId);
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        mView.showMessage(errorMessage);
                    }
                });
    }

    @Override
    public void getNextChapterContent(final String bookId) {
        // A prefetch: the fetched chapter is not the one on screen, so only the next id moves and
        // mCurrentChapterId stays. A null next id is sent as "null".
        mBookRepository.getChapterContent(bookId, String.valueOf(mNextChapterId))
                .subscribe(new RxObserver<ThreeTuple<ChapterContent,Chapter,List<Page>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                    }

                    @Override
                    protected void onSuccess(ThreeTuple<ChapterContent,Chapter,List<Page>> chapterContent) {
                        ChapterContent chapters=chapterContent.tupleA;
                        mPageFactory.addChapter(chapterContent.tupleB);
                        mPageFactory.addPages(chapterContent.tupleC);
                        // Moving the next id forward makes each prefetch fetch the chapter after
                        // the last one fetched.
                        mNextChapterId = chapters.getNextChapterId();
                        readChapterCount++;
                        /**阅读五章后加入书架*/
                        if(readChapterCount>5) {
                            isAutoAddToShelf = true;
                            //自动加入书架
                            addToShelf(bookId, mCurrentChapterId);
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        mView.showMessage(errorMessage);
                    }
                });
    }

    @Override
    public void getNextChapterContentWithPage(final String bookId) {
        // 同 getNextChapterContent, 加载完告知页面 (进度 -1, 与 getPreChapterContentWithPage 相同)
        mBookRepository.getChapterContent(bookId, String.valueOf(mNextChapterId))
                .subscribe(new RxObserver<ThreeTuple<ChapterContent,Chapter,List<Page>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                    }

                    @Override
                    protected void onSuccess(ThreeTuple<ChapterContent,Chapter,List<Page>> chapterContent) {
                        mPageFactory.addChapter(chapterContent.tupleB);
                        mPageFactory.addPages(chapterContent.tupleC);
                        // Unlike the prefetch, this moves the current id forward to the former
                        // next id before that id is replaced, and it does not count toward
                        // readChapterCount.
                        mCurrentChapterId = String.valueOf(mNextChapterId);
                        mNextChapterId = chapterContent.tupleA.getNextChapterId();
                        mView.loadNextChapterSuccess(-1);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        mView.showMessage(errorMessage);
                    }
                });
    }

    @Override
    public String getCatalogUrl() {
        return null;
    }

    @Override
    public void updateReaderRecord(String bookId, String chapterId, String chapterName) {

    }

    @Override
    public String getReadChapterId() {
        return null;
    }

    @Override
    public void updateReadHistory() {

    }

    @Override
    public void initConfig() {
        // The factory is a shared instance; the book source is set on it before reset is called.
        mPageFactory = PageFactory.getInstance();
        mPageFactory.setBookSource(new BookSource());
        mPageFactory.reset();
    }

    @Override
    public void getListenChapterContent(String bookId, String chapterId) {

    }

    @Override
    public void addToShelf(String bookId, String chapterId) {
        // The flag is read and cleared before the early return, so an auto-add request that is
        // skipped cannot leave it set and give a later manual add the automatic message.
        final boolean autoAdd = isAutoAddToShelf;
        isAutoAddToShelf = false;
        if (isAddToShelf || isAddingToShelf) {
            return;
        }
        isAddingToShelf = true;
        List<Map<String, String>> bookList = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        // The request body is a one-element list holding a single bookId/chapterId map.
        map.put("bookId", bookId);
        map.put("chapterId", chapterId);
        bookList.add(map);
        mBookRepository.addToShelf(bookList, new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean emptyBean) {
                isAddingToShelf = false;
                isAddToShelf = true;
                // The message depends on the snapshot taken on entry, not on the field, which may
                // have changed while the request was running.
                mView.showMessage(autoAdd ? "为方便您下次阅读，已自动加入书架" : "加入书架成功");
                mView.addToShelfSuccess();
                // Two events are posted, one to refresh the shelf list and one carrying this book
                // id with true, so other screens can update.
                EventBus.getDefault().post(new UpdateBookShelfListEvent());
                EventBus.getDefault().post(new BookAddShelfStateChangeEvent(bookId, true));
            }

            @Override
            public void onError(String errorMessage) {
                isAddingToShelf = false;
                mView.showMessage(errorMessage);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void getUserCoins() {
        mBookRepository.getUserCoins(new RxObserver<UserCoins>() {

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }

            @Override
            protected void onSuccess(UserCoins userCoins) {
                mView.showUserCoinView(userCoins);
            }

            // Errors are ignored here: the coin view is simply not updated.
            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    @Override
    public void reportReadTime(long readTime) {
        // Fire-and-forget: neither success nor error does anything besides keeping the
        // subscription.
        mBookRepository.reportReadTime(readTime, new RxObserver<EmptyBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }

            @Override
            protected void onSuccess(EmptyBean emptyBean) {
            }

            @Override
            public void onError(String errorMessage) {
            }
        });
    }

    @Override
    public void reportAdClickAndExposeInfo(int adCode, int adType) {
        mBookRepository.postAdvertiseData(adCode, adType, new RxObserver<EmptyBean>() {

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }

            @Override
            protected void onSuccess(EmptyBean bean) {

            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    @Override
    public void unLockChapter(final String mBookId, final String typeUnlockWay) {
        // The chapter unlocked is always mCurrentChapterId; no chapter id is passed in.
        mBookRepository.unLockChapter(mBookId, mCurrentChapterId, typeUnlockWay, new RxObserver<ChapterUnLockBean>() {

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }

            @Override
            protected void onSuccess(ChapterUnLockBean bean) {
                // The factory is reset before the current chapter is fetched again, so the reload
                // starts from an empty chapter list.
                mPageFactory.reset();
                mView.unLockChapterSuccess();
                getChapterContent(mBookId, mCurrentChapterId);
                mView.showMessage("解锁成功");
            }

            @Override
            public void onError(String errorMessage) {
                //该提示已处理
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mView.showMessage(errorMessage);
                // The failure callback is only made for error code "400013"; other codes only show
                // their message.
                if(TextUtils.equals(errorCode, "400013")) {
                    mView.unLockChapterFailed(typeUnlockWay);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public String getCurrentChapterId() {
        return mCurrentChapterId;
    }

    @Override
    public void setPreAndNextChapterId(String preChapterId, String nextChapterId) {
        this.mNextChapterId = nextChapterId;
        this.mPreChapterId = preChapterId;
    }

    @Override
    public void refreshCurrentChapter(String bookId) {
        // Reset comes first so that getChapterContent rebuilds the factory from this chapter
        // alone.
        mPageFactory.reset();
        getChapterContent(bookId, mCurrentChapterId);
    }

    @Override
    public boolean promptOrNotExitDialog() {
        // Shows the dialog only when content has loaded and the book is not yet on the shelf.
        if( isDataPrepare && !isAddToShelf ) {
            mView.showExitDialog();
            return true;
        }
        return false;
    }

    @Override
    public void setBookName(String bookName, boolean isAddedToShelf) {
        this.mBookName = bookName;
        // Passing true here also stops the auto-add and the exit dialog for this book.
        this.isAddToShelf = isAddedToShelf;
    }
}
