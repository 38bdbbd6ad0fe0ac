/*
 * Serves the reader screen for a book imported from a local file. Each chapter is read from local
 * storage in transCodeContent on an io thread, reflowed into indented paragraphs and split into
 * pages, then handed to the PageFactory and the view on the main thread. Navigation state lives in
 * the previous, current and next chapter id fields, which every load moves forward; loaded
 * chapters pile up in cacheContent so shelf progress can be matched to the chapter the view
 * reports as current. initConfig must run before any load, because every main-thread callback uses
 * mPageFactory, and filePath and currentBookId must be set before transCodeContent reads them.
 */
package com.evnevan.bookshelf.reader;

import android.text.TextUtils;

import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;
import com.evnevan.bookstore.data.local.LocalBookRepository;
import com.evnevan.download.LocalBookContentRepository;
import com.evnevan.support.event.UpdateBookShelfListEvent;
import com.evnevan.support.utils.CheckUtils;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.tuple.ThreeTuple;
import com.solvetec.reader.support.bean.Chapter;
import com.solvetec.reader.support.bean.Page;
import com.solvetec.reader.support.widget.manager.BookSource;
import com.solvetec.reader.support.widget.manager.PageFactory;
import com.xa.transcode.bean.XACatalog;
import com.xa.transcode.bean.XAContent;
import com.xa.transcode.bean.XAContentNavi;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LocalImportReadingPresenter extends ReadingContract.Presenter {
    private PageFactory mPageFactory;

    /**
     * Id of the chapter after the last one appended to the page factory; null is turned into an
     * empty string before a load.
     */
    private String mNextChapterId;


    /**
     * Id of the chapter before the earliest one inserted; getPreChapterContent moves it back one
     * chapter on each success.
     */
    private String mPreChapterId;
    /**
     * The presenter's view of the current chapter; it can differ from mView.getCurrentChapterId(),
     * which is what shelf progress is matched against.
     */
    private String mCurrentChapterId;
    private String chapterName;
    private String bookName;
    private LocalBookRepository bookRepository;
    private String catalogUrl;
    /**
     * Becomes true only in addToShelf's success callback or when a shelf lookup reports the book
     * on the shelf; it gates the auto-add and the exit dialog.
     */
    private boolean isAddToShelf;
    /**
     * One-shot flag read and cleared by addToShelf to pick the auto-add message and skip the
     * permission request.
     */
    private boolean isAutoAddToShelf;
    /**
     * Set true only after the first chapter has been shown, so promptOrNotExitDialog stays silent
     * while nothing is loaded.
     */
    private boolean isDataPrepare; //标识是否加载到数据
    /**
     * Counts successful next-chapter loads; it is never reset, so it spans the whole presenter
     * lifetime.
     */
    private int readChapterCount = 0;
    /**
     * Synchronized because the next-chapter loaders append on an io thread while other callbacks
     * append on the main thread; iterating it needs the list's own lock, as the loops below do.
     * Entries are never removed and the same chapter can appear more than once.
     */
    private List<XAContent> cacheContent = Collections.synchronizedList(new ArrayList<XAContent>());
    private LocalBookContentRepository mBookLocalRepository;
    /**
     * These statics are shared by every presenter instance; transCodeContent reads currentBookId
     * and filePath.
     */
    public  static String currentBookId;
    public  static String filePath;
    public  static  int readIndex;
    public static List<XACatalog> localCatalogList = new ArrayList<>();
    public static String localImportBookContent;

    /**
     * Writes the static field, so the path applies to every instance, not only this one.
     */
    public void setFilePath(String filePath){
        this.filePath=filePath;
    }

    {
        // Instance initializer: runs for every instance before any constructor body, so the
        // repositories exist before any load starts.
        bookRepository = new LocalBookRepository();
        mBookLocalRepository=new LocalBookContentRepository();
    }

    /**
     * Opens a chapter and then prefetches the next one. The chapter comes from TransCodeBookCache;
     * with a null chapterId the cache is left untouched before getContent is read. Only the
     * chapter url of the cached content is used: transCodeContent reloads the chapter from local
     * storage, and the tuple carries that fresh copy.
     */
    @Override
    public void getChapterContent(String bookId, String chapterId) {
        if(chapterId!=null){
            TransCodeBookCache.getInstance().cacheChapterUrl(chapterId);
        }
        XAContent content = TransCodeBookCache.getInstance().getContent();

        // With no cached content nothing is loaded and no loading view is shown.
        if (content==null)
            return;
        mCurrentChapterId=content.getChapterUrl();
        // Set before the io work starts because transCodeContent reads the static currentBookId.
        currentBookId=bookId;
        Observable.just(content).map(new Function<XAContent, ThreeTuple<XAContent, Chapter, List<Page>>>() {
            @Override
            public ThreeTuple<XAContent, Chapter, List<Page>> apply(XAContent xaContent) throws Exception {
                ThreeTuple<XAContent, Chapter, List<Page>> tuple = transCodeContent(xaContent.getChapterUrl(), xaContent);
                XAContent content = tuple.tupleA;
                return tuple;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ThreeTuple<XAContent, Chapter, List<Page>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered with the inherited mRxManager so the subscription can be
                        // disposed along with the presenter's others.
                        mRxManager.add(d);
                        mView.showLoadingView();
                    }

                    @Override
                    public void onNext(ThreeTuple<XAContent, Chapter, List<Page>> tuple) {
                        mView.dismissLoadingView();
                        // reset, addChapter, clearing the pages and then addPages leave the
                        // factory holding only this chapter, so pages from an earlier book or
                        // chapter are not mixed in.
                        mPageFactory.reset();
                        XAContent xaContent = tuple.tupleA;

                        cacheContent.add(xaContent);
                        mPageFactory.addChapter(tuple.tupleB);
                        if (mPageFactory.getPages() != null) mPageFactory.getPages().clear();
                        mPageFactory.addPages(tuple.tupleC);

                        bookName = xaContent.getBookName();
                        chapterName = xaContent.getChapterName();
                        mNextChapterId = xaContent.getNavi().getNextUrl();
                        mPreChapterId = xaContent.getNavi().getPreUrl();
                        mCurrentChapterId = xaContent.getChapterUrl();
                        catalogUrl = (xaContent.getNavi() != null) ? xaContent.getNavi().getCatalogUrl() : null;
                        // The shelf state is saved by updateReadProgressInBookShelf before
                        // isAddToShelf is read on the next lines.
                        mView.openBook(xaContent.getBookName(), xaContent.getNavi().getCatalogUrl(), -1);

                        updateReadProgressInBookShelf(xaContent);
                        isAddToShelf = bookRepository.getBookShelfState(catalogUrl, xaContent.getChapterUrl());
                        mView.showBookAddToShelfState(isAddToShelf);
                        mView.dismissLoadingView();
                        isDataPrepare = true;
                        // Prefetching right away pages the following chapter ahead of the reader;
                        // each successful prefetch also counts toward readChapterCount.
                        getNextChapterContent(bookId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingView();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }

    /**
     * Same flow as getChapterContent, but for listening: no loading view at subscribe, the view
     * gets openListenBook, and the shelf state is read before progress is saved.
     */
    @Override
    public void getListenChapterContent(String bookId, String chapterId) {
        if(chapterId!=null){
            TransCodeBookCache.getInstance().cacheChapterUrl(chapterId);
        }
        XAContent content = TransCodeBookCache.getInstance().getContent();

        if (content==null)
            return;
        mCurrentChapterId=content.getChapterUrl();
        currentBookId=bookId;
        Observable.just(content).map(new Function<XAContent, ThreeTuple<XAContent, Chapter, List<Page>>>() {
            @Override
            public ThreeTuple<XAContent, Chapter, List<Page>> apply(XAContent xaContent) throws Exception {
                ThreeTuple<XAContent, Chapter, List<Page>> tuple = transCodeContent(xaContent.getChapterUrl(), xaContent);
                XAContent content = tuple.tupleA;
                return tuple;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ThreeTuple<XAContent, Chapter, List<Page>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                    }

                    @Override
                    public void onNext(ThreeTuple<XAContent, Chapter, List<Page>> tuple) {

                        mPageFactory.reset();
                        XAContent xaContent = tuple.tupleA;

                        cacheContent.add(xaContent);
                        mPageFactory.addChapter(tuple.tupleB);
                        if (mPageFactory.getPages() != null) mPageFactory.getPages().clear();
                        mPageFactory.addPages(tuple.tupleC);

                        bookName = xaContent.getBookName();
                        chapterName = xaContent.getChapterName();
                        mNextChapterId = xaContent.getNavi().getNextUrl();
                        mPreChapterId = xaContent.getNavi().getPreUrl();
                        mCurrentChapterId = xaContent.getChapterUrl();
                        catalogUrl = (xaContent.getNavi() != null) ? xaContent.getNavi().getCatalogUrl() : null;
                        mView.openListenBook(xaContent.getBookName(), xaContent.getNavi().getCatalogUrl(), -1);

                        isAddToShelf = bookRepository.getBookShelfState(catalogUrl, xaContent.getChapterUrl());
                        mView.showBookAddToShelfState(isAddToShelf);
                        mView.dismissLoadingView();
                        updateReadProgressInBookShelf(xaContent);
                        isDataPrepare = true;
                        getNextChapterContent(bookId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingView();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }

    /**
     * These overrides have empty bodies, so for a locally imported book their calls have no
     * effect.
     */
    @Override
    public void getChapterContent(String bookId, String chapterId, boolean reset) {

    }

    @Override
    public void unLockChapter(String bookId, String wayForUnLockCode) {

    }

    @Override
    public void updateReaderRecord(String bookId, String chapterId, String chapterName) {

    }

    @Override
    public void getUserCoins() {

    }

    @Override
    public void setPreAndNextChapterId(String preChapterId, String nextChapterId) {

    }

    @Override
    public void setBookName(String bookName, boolean isAdded) {

    }

    @Override
    public void reportReadTime(long readTime) {

    }

    @Override
    public void reportAdClickAndExposeInfo(int typeValue, int typeSub1) {

    }

    /**
     * Saves reading progress for the chapter the view shows. It scans cacheContent for the entry
     * whose url matches mView.getCurrentChapterId(); the last match wins, and if none matches the
     * passed content is used. Nothing is saved when the view reports no current chapter.
     */
    private   void updateReadProgressInBookShelf(XAContent xaContent) {
        if(mView.getCurrentChapterId()==null)return;
        // Iterating a synchronizedList needs its lock; without it an io-thread add during the loop
        // could throw ConcurrentModificationException.
        synchronized (cacheContent) {
            for( XAContent item:cacheContent){
                if(item.getChapterUrl().equals(mView.getCurrentChapterId())){
                    xaContent=item;
                }
            }
        }
        // The catalog url falls back to the XACatalog url when navi is absent or its catalog url
        // is empty.
        String catalogUrl = (xaContent.getNavi() != null) ? xaContent.getNavi().getCatalogUrl() : null;
        if (TextUtils.isEmpty(catalogUrl)) {
            XACatalog xaCatalog = xaContent.getXACatalog();
            if (xaCatalog != null) {
                catalogUrl = xaCatalog.getUrl();
            }
        }

        // This local shadows the field, so the presenter's isAddToShelf is not changed here; only
        // the content's flag is set and, if the book is on the shelf, its shelf record is updated.
        boolean isAddToShelf =   bookRepository.getBookShelfState(catalogUrl, xaContent.getChapterUrl());
        xaContent.setAddToShelf(isAddToShelf);
        if (isAddToShelf) {
            bookRepository.updateShelfBookData(xaContent);
        }
    }

    /**
     * Loads the chapter through the local repository by currentBookId, chapterId and filePath, and
     * returns the stored content, a Chapter carrying prev and next ids, and its pages. It runs on
     * io threads and writes the catalogUrl field as a side effect.
     */
    private ThreeTuple<XAContent, Chapter, List<Page>> transCodeContent(String chapterId, XAContent xaContent) {
       XAContent bookContentBean= mBookLocalRepository.queryCapterContentLocal(currentBookId,chapterId,filePath);
       catalogUrl=bookContentBean.getNavi().getCatalogUrl();
        // collapse whitespace runs into line breaks and indent each paragraph
        String replaceContent = bookContentBean.getContent().replaceAll("\\s+", "\r\n");
        replaceContent = replaceContent.replaceAll("\r\n", "\r\n\u3000\u3000");
        bookContentBean.setContent(replaceContent);

        // A local factory, not the field: pagination work must not reset or fill the displayed
        // factory.
        PageFactory pageFactory;
        pageFactory = PageFactory.getInstance();

        Chapter chapter = new Chapter(bookContentBean.getContent(), bookContentBean.getChapterName(), null);
        chapter.setId(bookContentBean.getChapterUrl());
        // A missing navi is replaced by an empty XAContentNavi, so the prev and next ids come from
        // its getters instead of throwing.
        XAContentNavi navi = (bookContentBean.getNavi() == null) ? new XAContentNavi() : bookContentBean.getNavi();
        chapter.setNextChapterId(navi.getNextUrl());
        chapter.setPreChapterId(navi.getPreUrl());
        // Pages are cut from the reformatted text, so the added breaks and indents count toward
        // page layout.
        List<Page> pageList = pageFactory.getChapterPage(chapter, pageFactory.dealWith(bookContentBean.getContent()));

        return new ThreeTuple<>(bookContentBean, chapter, pageList);
    }

    /**
     * Loads the chapter before the earliest one shown and inserts it ahead of it in the page
     * factory.
     */
    @Override
    public void getPreChapterContent(String bookId) {
        // RxJava 2's Observable.just rejects null with a NullPointerException, so a missing id is
        // passed on as an empty string.
        if (mPreChapterId == null) {
            mPreChapterId = "";
        }
        Observable.just(mPreChapterId).map(new Function<String, ThreeTuple<XAContent, Chapter, List<Page>>>() {
            @Override
            public ThreeTuple<XAContent, Chapter, List<Page>> apply(String s) throws Exception {
                ThreeTuple<XAContent, Chapter, List<Page>> tuple = transCodeContent(s, null);
                XAContent xaContent = tuple.tupleA;

                // Name fields and shelf progress are updated on the io thread, before the
                // main-thread callback runs.
                bookName = xaContent.getBookName();
                chapterName = xaContent.getChapterName();

                updateReadProgressInBookShelf(xaContent);
                return tuple;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ThreeTuple<XAContent, Chapter, List<Page>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                    }

                    @Override
                    public void onNext(ThreeTuple<XAContent, Chapter, List<Page>> tuple) {
                        XAContent xaContent = tuple.tupleA;

                        cacheContent.add(xaContent);
                        mPageFactory.addChapterBefore(tuple.tupleB);
                        // Order matters: the old previous id becomes current before mPreChapterId
                        // is moved back to the loaded chapter's own previous url; swapping the
                        // lines would lose the current id.
                        mCurrentChapterId = String.valueOf(mPreChapterId);
                        mPreChapterId = xaContent.getNavi().getPreUrl();
                        mView.loadPreChapterSuccess(tuple.tupleC, -1);
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingView();

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Same as getPreChapterContent, but shows the loading view while it works and reports through
     * loadPreChapterSuccessPage.
     */
    @Override
    public void getPreChapterContentWithPage(String bookId) {
        if (mPreChapterId == null) {
            mPreChapterId = "";
        }
        Observable.just(mPreChapterId).map(new Function<String, ThreeTuple<XAContent, Chapter, List<Page>>>() {
            @Override
            public ThreeTuple<XAContent, Chapter, List<Page>> apply(String s) throws Exception {
                ThreeTuple<XAContent, Chapter, List<Page>> tuple = transCodeContent(s, null);
                XAContent xaContent = tuple.tupleA;
                bookName = xaContent.getBookName();
                chapterName = xaContent.getChapterName();

                updateReadProgressInBookShelf(xaContent);
                return tuple;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ThreeTuple<XAContent, Chapter, List<Page>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                        mView.showLoadingView();
                    }

                    @Override
                    public void onNext(ThreeTuple<XAContent, Chapter, List<Page>> tuple) {
                        XAContent xaContent = tuple.tupleA;
                        cacheContent.add(xaContent);
                        mPageFactory.addChapterBefore(tuple.tupleB);
                        mCurrentChapterId = String.valueOf(mPreChapterId);
                        mPreChapterId = xaContent.getNavi().getPreUrl();
                        mView.loadPreChapterSuccessPage(tuple.tupleC, -1);
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Prefetches the chapter after the last one appended; the view is told through
     * loadNextChapterSuccess(0) and the current chapter is left as it is.
     */
    @Override
    public void getNextChapterContent(String bookId) {
        if (mNextChapterId == null) {
            mNextChapterId = "";
        }
        Observable.just(mNextChapterId).map(new Function<String, ThreeTuple<XAContent, Chapter, List<Page>>>() {
            @Override
            public ThreeTuple<XAContent, Chapter, List<Page>> apply(String s) throws Exception {
                ThreeTuple<XAContent, Chapter, List<Page>> tuple = transCodeContent(s, null);
                XAContent xaContent = tuple.tupleA;
                // The content is cached before the legality check, so a chapter that then fails
                // the check still remains in cacheContent.
                cacheContent.add(xaContent);
                bookName = xaContent.getBookName();
                chapterName = xaContent.getChapterName();

                // Throwing here routes to onError, which only dismisses the loading view;
                // mNextChapterId is not advanced, so the next call retries the same id.
                if (!CheckUtils.isContentLegal(xaContent)) {
                    throw new Exception("");
                }
                updateReadProgressInBookShelf(xaContent);
                return tuple;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ThreeTuple<XAContent, Chapter, List<Page>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                    }

                    @Override
                    public void onNext(ThreeTuple<XAContent, Chapter, List<Page>> tuple) {
                        XAContent xaContent = tuple.tupleA;
                        mPageFactory.addChapter(tuple.tupleB);
                        mPageFactory.addPages(tuple.tupleC);

                        mView.loadNextChapterSuccess(0);

                        // A prefetch: the loaded chapter is not the one on screen, so only
                        // mNextChapterId advances and mCurrentChapterId stays.
                        mNextChapterId = xaContent.getNavi().getNextUrl();

                        // Example: the eighth successful next-chapter load makes the count 8, and
                        // 8 > 7 triggers the auto-add. Because isAddToShelf turns true only on
                        // success, every later load repeats the attempt until one succeeds.
                        readChapterCount++;
                        if (readChapterCount > 7 && isAddToShelf == false) {
                            isAutoAddToShelf = true;
                            addToShelf(bookId, mCurrentChapterId);
                        }


                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Moves reading forward one chapter, unlike the prefetch in getNextChapterContent: it shows
     * the loading view, makes the loaded chapter current and reports loadNextChapterSuccess(-1).
     */
    @Override
    public void getNextChapterContentWithPage(String bookId) {
        if (mNextChapterId == null) {
            mNextChapterId = "";
        }
        Observable.just(mNextChapterId).map(new Function<String, ThreeTuple<XAContent, Chapter, List<Page>>>() {
            @Override
            public ThreeTuple<XAContent, Chapter, List<Page>> apply(String s) throws Exception {
                ThreeTuple<XAContent, Chapter, List<Page>> tuple = transCodeContent(s, null);
                XAContent xaContent = tuple.tupleA;
                cacheContent.add(xaContent);
                bookName = xaContent.getBookName();
                chapterName = xaContent.getChapterName();

                if (!CheckUtils.isContentLegal(xaContent)) {
                    throw new Exception("");
                }
                updateReadProgressInBookShelf(xaContent);
                return tuple;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ThreeTuple<XAContent, Chapter, List<Page>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                        mView.showLoadingView();
                    }

                    @Override
                    public void onNext(ThreeTuple<XAContent, Chapter, List<Page>> tuple) {
                        XAContent xaContent = tuple.tupleA;
                        mPageFactory.addChapter(tuple.tupleB);
                        mPageFactory.addPages(tuple.tupleC);

                        // The old next id becomes current before mNextChapterId moves on to the
                        // loaded chapter's next url.
                        mCurrentChapterId = String.valueOf(mNextChapterId);
                        mNextChapterId = xaContent.getNavi().getNextUrl();

                        mView.loadNextChapterSuccess(-1);
                        readChapterCount++;
                        if (readChapterCount > 7 && isAddToShelf == false) {
                            isAutoAddToShelf = true;
                            addToShelf(bookId, mCurrentChapterId);
                        }
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Must run before any chapter load; it installs a fresh BookSource and clears the factory the
     * load callbacks fill.
     */
    @Override
    public void initConfig() {
        mPageFactory = PageFactory.getInstance();
        mPageFactory.setBookSource(new BookSource());
        mPageFactory.reset();
    }


    /**
     * Saves the book to the shelf using the name, catalog and chapter ids gathered by the loads so
     * far; a manual add first asks the view for permissions.
     */
    @Override
    public void addToShelf(String bookId, String chapterId) {
        if (!isAutoAddToShelf) mView.requestPermission();
        // Captured and cleared at once so a later manual add does not show the auto-add message or
        // skip the permission request.
        final boolean autoAdd = isAutoAddToShelf;
        isAutoAddToShelf = false;


        TransCodeBookShelfEntity bookShelfBean = new TransCodeBookShelfEntity();

        // Before any chapter has loaded bookName is empty, so the view's name is used.
        bookName = (TextUtils.isEmpty(bookName)) ? mView.getBookName() : bookName;
        bookShelfBean.setBookName(bookName);
        bookShelfBean.setCatalogUrl(catalogUrl);
        bookShelfBean.setNextUrl(mNextChapterId);
        bookShelfBean.setPreUrl(mPreChapterId);
        bookShelfBean.setCurrentChapterUrl(mCurrentChapterId);
        bookShelfBean.setChapterName(chapterName);

        // On failure isAddToShelf stays false and the error message is shown.
        bookRepository.addToShelf(bookShelfBean, new RxObserver<String>() {
            @Override
            protected void onSuccess(String data) {
                isAddToShelf = true;
                // The auto-add message tells the user the book was added to the shelf
                // automatically for next time; a manual add just reports success.
                mView.showMessage((autoAdd) ? "为方便您下次阅读，已自动加入书架" : "加入书架成功");
                mView.addToShelfSuccess();
                // Posted on the default EventBus so subscribers can refresh the shelf list.
                EventBus.getDefault().post(new UpdateBookShelfListEvent());
            }

            @Override
            public void onError(String msg) {
                mView.showMessage(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }


    /**
     * May point one chapter ahead of or behind what the view shows, since only the page-changing
     * loads move it.
     */
    @Override
    public String getCurrentChapterId() {
        return mCurrentChapterId;
    }

    /**
     * Only clears the page factory; nothing is reloaded here.
     */
    @Override
    public void refreshCurrentChapter(String bookId) {
        mPageFactory.reset();
    }

    /**
     * Returns true after showing the exit dialog, i.e. once a chapter has been shown and the book
     * is still off the shelf; otherwise false and nothing is shown.
     */
    @Override
    public boolean promptOrNotExitDialog() {
        if (isDataPrepare && !isAddToShelf) {
            mView.showExitDialog();
            return true;
        }
        return false;
    }

    @Override
    public String getCatalogUrl() {
        return catalogUrl;
    }

    /**
     * Returns the view's chapter id, not mCurrentChapterId, so after a prefetch the two can
     * differ.
     */
    @Override
    public String getReadChapterId() {
        return mView.getCurrentChapterId();
    }

    /**
     * Same matching and shelf update as updateReadProgressInBookShelf, but with no fallback
     * content: if no cached chapter matches the view's current id, nothing is saved.
     */
    @Override
    public void updateReadHistory() {
        if (cacheContent==null)return ;
        if (mView.getCurrentChapterId()==null)return;
        XAContent  xaContent=null;
        synchronized (cacheContent) {
            for( XAContent item:cacheContent){
                if(item.getChapterUrl().equals(mView.getCurrentChapterId())){
                    xaContent=item;
                }
            }
        }
        // Reached when the view's chapter was never loaded through this presenter, for instance
        // before the first load finishes.
        if (xaContent == null) return;
        String catalogUrl = (xaContent.getNavi() != null) ? xaContent.getNavi().getCatalogUrl() : null;
        if (TextUtils.isEmpty(catalogUrl)) {
            XACatalog xaCatalog = xaContent.getXACatalog();
            if (xaCatalog != null) {
                catalogUrl = xaCatalog.getUrl();
            }
        }

        boolean isAddToShelf =   bookRepository.getBookShelfState(catalogUrl, xaContent.getChapterUrl());
        xaContent.setAddToShelf(isAddToShelf);
        if (isAddToShelf) {
            bookRepository.updateShelfBookData(xaContent);
        }
    }
}
