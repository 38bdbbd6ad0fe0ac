/*
 * Loads chapters of a book whose text comes from a transcoding SDK, splits each into pages and
 * feeds them to the reading view, while tracking the urls of the current, previous and next
 * chapters. Every load method runs transCodeContent inside an RxJava chain subscribed on the io
 * scheduler and handles the result on the main thread. transCodeContent takes the chapter from the
 * local content repository, from content already in hand, or from the SDK, and returns a tuple of
 * raw content, Chapter and pages or reports failure. Opening a chapter resets the page factory and
 * then prefetches the next chapter, while the pre and next methods add a neighbour before or after
 * the pages already held. initConfig must run first, since mPageFactory is null until it does, and
 * a book not yet on the shelf is added automatically once enough next chapters have loaded.
 */
package com.evnevan.bookshelf.reader;

import android.text.TextUtils;

import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;
import com.evnevan.bookstore.data.local.LocalBookRepository;
import com.evnevan.download.LocalBookContentRepository;
import com.evnevan.download.support.DownloadDataParseUtils;
import com.evnevan.support.event.UpdateBookShelfListEvent;
import com.evnevan.support.utils.CheckUtils;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.tuple.ThreeTuple;
import com.solvetec.reader.support.bean.Chapter;
import com.solvetec.reader.support.bean.Page;
import com.solvetec.reader.support.widget.manager.BookSource;
import com.solvetec.reader.support.widget.manager.PageFactory;
import com.xa.transcode.XATSCodeSDK;
import com.xa.transcode.bean.XACatalog;
import com.xa.transcode.bean.XAContent;
import com.xa.transcode.bean.XAContentNavi;
import com.xa.transcode.maintranscode.IBooksTransContentCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * mView and mRxManager are not declared in this class and are used as inherited; every load
 * subscription hands its Disposable to mRxManager in onSubscribe.
 */
public class TransCodeReadingPresenter extends ReadingContract.Presenter {
    /**
     * Chapter urls: the load methods set them from each XAContent's chapter url and navi urls, and
     * the pre and next methods read the neighbours to know what to fetch. A null neighbour is
     * replaced by an empty string before use.
     */
    private String mCurrentChapterId;
    private String mNextChapterId;
    private String mPreChapterId;

    /**
     * Set only in initConfig; every load handler dereferences it on the main thread, so a load
     * started before initConfig ends in a NullPointerException.
     */
    private PageFactory mPageFactory;

    /**
     * Overwritten by transCodeContent for every chapter it builds, prefetches included, and read
     * by getCatalogUrl and addToShelf.
     */
    private String catalogUrl;
    /**
     * Filled from mView.getBookName() the first time addToShelf finds it empty; nothing else in
     * this class sets it.
     */
    private String bookName;
    private LocalBookRepository bookRepository;
    // 是否被加入书架的标记，true - 已加入书架，false - 未加入书架
    private boolean isAddToShelf;
    /**
     * One-shot flag: the next-chapter methods set it just before calling addToShelf, which copies
     * and clears it, so only that call shows the automatic-add message.
     */
    private boolean isAutoAddToShelf;
    // 章节数据是否已加载完成
    private boolean isDataPrepare;
    /**
     * Local chapter store that transCodeContent consults first; each chapter fetched from the SDK
     * is written to it through upDateReadBook.
     */
    private LocalBookContentRepository mBookLocalRepository;
    /**
     * Counts successful loads from both next methods, including the prefetch after each open; it
     * is never reset here, so it spans every chapter loaded during this presenter's life.
     */
    private int readChapterCount = 0;
    /**
     * Every loaded XAContent is appended and none are removed here, so a chapter loaded twice
     * appears twice. Appends happen both in the transCodeContent callbacks of the next methods and
     * in main-thread onNext handlers, and can overlap the loops in the shelf updates; a
     * copy-on-write list gives each loop a stable snapshot.
     */
    List<XAContent> cacheContent=new CopyOnWriteArrayList<>();

    /**
     * Both repositories are created once per presenter; the page factory is not, and comes from
     * initConfig.
     */
    public TransCodeReadingPresenter() {
        bookRepository = new LocalBookRepository();
        mBookLocalRepository = new LocalBookContentRepository();
    }

    /**
     * Opens a chapter: a non-null url is first stored in TransCodeBookCache, and the content the
     * cache then returns is loaded. With isDeleteCache true, transCodeContent skips both the
     * stored copy and the cached content and fetches from the SDK. If the cache returns no
     * content, nothing happens and no loading view is shown.
     */
    @Override
    public void getChapterContent(final String mBookId, String url, final boolean isDeleteCache) {
        if (url != null) {
            TransCodeBookCache.getInstance().cacheChapterUrl(url);
        }
        final XAContent content = TransCodeBookCache.getInstance().getContent();
        if (content == null) {
            return;
        }
        // Set before the asynchronous load so getCurrentChapterId already answers with the
        // requested chapter while it loads.
        mCurrentChapterId = content.getChapterUrl();

        // Observable.just cannot carry null in RxJava 2, which the early return above rules out.
        // The load is wrapped in Observable.create so the callback-based transCodeContent can emit
        // through the emitter; an exception thrown inside subscribe also reaches onError.
        Observable.just(content)
                .flatMap(new Function<XAContent, ObservableSource<ThreeTuple<XAContent, Chapter, List<Page>>>>() {

                    @Override
                    public ObservableSource<ThreeTuple<XAContent, Chapter, List<Page>>> apply(final XAContent xaContent) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<ThreeTuple<XAContent, Chapter, List<Page>>>() {
                            @Override
                            public void subscribe(ObservableEmitter<ThreeTuple<XAContent, Chapter, List<Page>>> emitter) throws Exception {
                                // The chapter url is taken from the content itself, so the id
                                // looked up locally and the content passed as fallback describe
                                // the same chapter.
                                transCodeContent(xaContent.getChapterUrl(), xaContent, new CallBack() {
                                    @Override
                                    public void onSuccess(ThreeTuple<XAContent, Chapter, List<Page>> tuple) {
                                        emitter.onNext(tuple);
                                    }

                                    @Override
                                    public void onFailure() {
                                        // transCodeContent gives no cause on failure, so a fixed
                                        // message is raised and onError shows it to the user.
                                        emitter.onError(new Exception("章节加载失败"));
                                    }
                                }, isDeleteCache);
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ThreeTuple<XAContent, Chapter, List<Page>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                        // Only this open path and the two WithPage variants show the loading view
                        // on subscribe.
                        mView.showLoadingView();
                    }

                    @Override
                    public void onNext(ThreeTuple<XAContent, Chapter, List<Page>> data) {
                        mView.dismissLoadingView();

                        // An open replaces whatever the factory held: it is reset, the chapter
                        // added, and any old page list emptied so that only this chapter's pages
                        // follow from addPages.
                        mPageFactory.reset();

                        XAContent xaContent = data.tupleA;
                        cacheContent.add(xaContent);
                        mPageFactory.addChapter(data.tupleB);
                        if (mPageFactory.getPages() != null) {
                            mPageFactory.getPages().clear();
                        }
                        mPageFactory.addPages(data.tupleC);


                        // Navigation state follows the loaded content: the next and previous urls
                        // drive later pre and next loads, and catalogUrl feeds getCatalogUrl and
                        // addToShelf.
                        chapterName = xaContent.getChapterName();
                        mNextChapterId = xaContent.getNavi().getNextUrl();
                        mPreChapterId = xaContent.getNavi().getPreUrl();
                        mCurrentChapterId = xaContent.getChapterUrl();
                        catalogUrl = xaContent.getNavi() != null ? xaContent.getNavi().getCatalogUrl() : null;
                        mView.openBook(mView.getBookName(), xaContent.getNavi().getCatalogUrl(),
                                -1);

                        // Runs before the shelf state below is read; both ask the repository with
                        // the catalog and chapter urls, this one to store progress when the book
                        // is already on the shelf.
                        updateReadProgressInBookShelf(xaContent);

                        // The result decides whether promptOrNotExitDialog shows the exit dialog
                        // and whether the next-chapter loads may add the book automatically.
                        isAddToShelf= bookRepository.getBookShelfState(catalogUrl, xaContent.getChapterUrl());
                        mView.showBookAddToShelfState(isAddToShelf);

                        mView.dismissLoadingView();
                        // Marks that a chapter has been shown, which promptOrNotExitDialog
                        // requires; the next chapter is then loaded and appended behind this one,
                        // and that load also counts toward the automatic shelf add.
                        isDataPrepare = true;
                        getNextChapterContent(mBookId);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The message is the fixed failure text from the callback, or that of any
                        // exception thrown while building the chapter.
                        mView.showMessage(t.getMessage());
                        mView.dismissLoadingView();
                        t.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }

    /**
     * Convenience overload that keeps any stored copy of the chapter.
     */
    @Override
    public void getChapterContent(String bookId, String chapterUrl) {
        getChapterContent(bookId, chapterUrl, false);
    }

    /**
     * Same open sequence as getChapterContent for listening mode: no loading view is shown on
     * subscribe, stored content is never discarded, the view is opened with openListenBook, and
     * shelf progress is updated after the shelf state is read instead of before.
     */
    @Override
    public void getListenChapterContent(final String bookId, String chapterId) {
        if (chapterId != null) {
            TransCodeBookCache.getInstance().cacheChapterUrl(chapterId);
        }
        final XAContent content = TransCodeBookCache.getInstance().getContent();
        if (content == null) {
            return;
        }
        mCurrentChapterId = content.getChapterUrl();


        Observable.just(content)
                .flatMap(new Function<XAContent, ObservableSource<ThreeTuple<XAContent, Chapter, List<Page>>>>() {

                    @Override
                    public ObservableSource<ThreeTuple<XAContent, Chapter, List<Page>>> apply(final XAContent xaContent) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<ThreeTuple<XAContent, Chapter, List<Page>>>() {
                            @Override
                            public void subscribe(ObservableEmitter<ThreeTuple<XAContent, Chapter, List<Page>>> emitter) throws Exception {
                                // The three-argument overload passes false, so a usable stored
                                // copy or the cached content is preferred over an SDK fetch.
                                transCodeContent(xaContent.getChapterUrl(), xaContent, new CallBack() {
                                    @Override
                                    public void onSuccess(ThreeTuple<XAContent, Chapter, List<Page>> tuple) {
                                        emitter.onNext(tuple);
                                    }

                                    @Override
                                    public void onFailure() {
                                        emitter.onError(new Exception("章节加载失败"));
                                    }
                                });
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ThreeTuple<XAContent, Chapter, List<Page>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                    }

                    @Override
                    public void onNext(ThreeTuple<XAContent, Chapter, List<Page>> data) {
                        mPageFactory.reset();

                        XAContent xaContent = data.tupleA;
                        cacheContent.add(xaContent);
                        mPageFactory.addChapter(data.tupleB);
                        if (mPageFactory.getPages() != null) {
                            mPageFactory.getPages().clear();
                        }
                        mPageFactory.addPages(data.tupleC);


                        chapterName = xaContent.getChapterName();
                        mNextChapterId = xaContent.getNavi().getNextUrl();
                        mPreChapterId = xaContent.getNavi().getPreUrl();
                        mCurrentChapterId = xaContent.getChapterUrl();
                        catalogUrl = xaContent.getNavi() != null ? xaContent.getNavi().getCatalogUrl() : null;

                        mView.openListenBook(mView.getBookName(), xaContent.getNavi().getCatalogUrl(),
                                -1);


                        isAddToShelf= bookRepository.getBookShelfState(catalogUrl, xaContent.getChapterUrl());
                        mView.showBookAddToShelfState(isAddToShelf);
                        mView.dismissLoadingView();

                        updateReadProgressInBookShelf(xaContent);

                        isDataPrepare = true;
                        // As on the reading path, the open is followed by a prefetch of the next
                        // chapter.
                        getNextChapterContent(bookId);
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.showMessage(t.getMessage());
                        mView.dismissLoadingView();
                        t.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoadingView();
                    }
                });
    }

    /**
     * 根据阅读进度，更新书架中书籍阅读信息
     *
     * @param bookContent
     *            章节内容，缓存中有当前阅读章节时以缓存中的为准
     */
    final void updateReadProgressInBookShelf(XAContent bookContent) {

        // Nothing is stored until the view reports a current chapter.
        if (mView.getCurrentChapterId()==null) {
            return;
        }
        // The loop does not stop at the first hit, so when a chapter was loaded more than once the
        // last appended copy wins; with no hit the passed content is used. Progress therefore
        // follows the page on screen: prefetching chapter 5 while chapter 4 shows stores chapter
        // 4's cached content.
        for (XAContent content : cacheContent) {
            if (content.getChapterUrl().equals(mView.getCurrentChapterId())) {
                bookContent = content;
            }
        }
        String tempCataLogUrl = null;
        // 获取目录的url，优先从navi里获取，否则从catalog获取
        if (bookContent.getNavi() != null) {
            tempCataLogUrl = bookContent.getNavi().getCatalogUrl();
        }
        // Falls back to the XACatalog url when navi is missing or its catalog url is empty; with
        // both absent, null is passed to getBookShelfState as is.
        if (TextUtils.isEmpty(tempCataLogUrl)) {
            XACatalog catalog = bookContent.getXACatalog();
            if (catalog != null) {
                tempCataLogUrl = catalog.getUrl();
            }
        }
        boolean isAdded = bookRepository.getBookShelfState(tempCataLogUrl, bookContent.getChapterUrl());
        // 更新已加入书架的本地阅读信息
        bookContent.setAddToShelf(isAdded);
        if (isAdded) {
            bookRepository.updateShelfBookData(bookContent);
        }
    }


    /**
     * Three-argument form, used by every caller except getChapterContent; it never discards the
     * stored copy.
     */
    final void transCodeContent(String chapterId, XAContent xContent, CallBack callBack) {

        transCodeContent(chapterId, xContent, callBack, false);
    }


    /**
     * Builds a chapter from the first usable source: the local copy when isDeleteCache is false
     * and CheckUtils.isContentLegal accepts it, else xContent when it has text and isDeleteCache
     * is false, else an SDK fetch. Each success path cleans the text, wraps it in a Chapter
     * carrying its own url and neighbour urls, pages it, and calls callBack.onSuccess; only the
     * SDK's onError leads to onFailure. In the first two branches the callback runs before this
     * method returns.
     */
    final void transCodeContent(String chapterId, XAContent xContent, CallBack callBack, boolean isDeleteCache) {
        XAContent content = null;
        // 是否缓存过，若缓存过，则直接获取，否则获取网络数据

        try {
            // A query exception is printed and treated as no stored copy, so the later sources are
            // tried.
            content = isDeleteCache ? null : mBookLocalRepository.queryChapterContent(chapterId);
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (content != null && CheckUtils.isContentLegal(content)) {
            XAContent xaContent = content;
            catalogUrl = xaContent.getNavi().getCatalogUrl();
            // Tabs are removed and each run of two or more newlines becomes "\r\n ": "a\n\n\nb"
            // becomes "a\r\n b", while a single newline stays. setContent writes the cleaned text
            // back, so the tuple's XAContent holds it too.
            xaContent.setContent(xaContent.getContent().replaceAll("\t", "").replaceAll("[\n]\n+", "\r\n "));
            Chapter chapter = new Chapter(xaContent.getContent(), xaContent.getChapterName(), null);
            chapter.setId(xaContent.getChapterUrl());
            XAContentNavi navi = xaContent.getNavi();
            chapter.setNextChapterId(navi.getNextUrl());
            chapter.setPreChapterId(navi.getPreUrl());
            PageFactory pageFactory = PageFactory.getInstance();
            // The text passes through dealWith before getChapterPage splits the chapter; the
            // factory here comes from PageFactory.getInstance() rather than the mPageFactory
            // field.
            List<Page> pages = pageFactory.getChapterPage(chapter, pageFactory.dealWith(xaContent.getContent()));
            callBack.onSuccess(new ThreeTuple<>(xaContent, chapter, pages));
        } else if (xContent != null && !TextUtils.isEmpty(xContent.getContent()) && !isDeleteCache) {
            XAContent xaContent = xContent;
            catalogUrl = xaContent.getNavi().getCatalogUrl();
            xaContent.setContent(xaContent.getContent().replaceAll("\t", "").replaceAll("[\n]\n+", "\r\n "));
            Chapter chapter = new Chapter(xaContent.getContent(), xaContent.getChapterName(), null);
            chapter.setId(xaContent.getChapterUrl());
            XAContentNavi navi = xaContent.getNavi();
            chapter.setNextChapterId(navi.getNextUrl());
            chapter.setPreChapterId(navi.getPreUrl());
            PageFactory pageFactory = PageFactory.getInstance();
            List<Page> pages = pageFactory.getChapterPage(chapter, pageFactory.dealWith(xaContent.getContent()));
            callBack.onSuccess(new ThreeTuple<>(xaContent, chapter, pages));

        } else {
            // The fetched content is converted with contentToBookEntity and passed to
            // upDateReadBook before paging, and mView.refreshCatalog receives the requested
            // chapter id.
            XATSCodeSDK.getInstanceSdk().obtainBooksCurrentCatalogueContent(chapterId, new IBooksTransContentCallback() {
                @Override
                public void onSuccess(XAContent xaContent) {
                    mView.refreshCatalog(chapterId);
                    mBookLocalRepository.upDateReadBook(DownloadDataParseUtils.contentToBookEntity(xaContent));
                    catalogUrl = xaContent.getNavi().getCatalogUrl();
                    xaContent.setContent(xaContent.getContent().replaceAll("\t", "").replaceAll("[\n]\n+", "\r\n "));
                    Chapter chapter = new Chapter(xaContent.getContent(), xaContent.getChapterName(), null);
                    chapter.setId(xaContent.getChapterUrl());
                    XAContentNavi navi = xaContent.getNavi();
                    chapter.setNextChapterId(navi.getNextUrl());
                    chapter.setPreChapterId(navi.getPreUrl());
                    PageFactory pageFactory = PageFactory.getInstance();
                    List<Page> pages = pageFactory.getChapterPage(chapter, pageFactory.dealWith(xaContent.getContent()));
                    callBack.onSuccess(new ThreeTuple<>(xaContent, chapter, pages));
                }

                @Override
                public void onError(Throwable throwable) {
                    // The throwable is dropped; callers only learn that the load failed.
                    callBack.onFailure();
                }
            });
        }
    }

    /**
     * Result channel of transCodeContent: onSuccess carries the content, the built Chapter and its
     * pages as tupleA, tupleB and tupleC; onFailure carries no cause.
     */
    public interface CallBack {
        void onSuccess(ThreeTuple<XAContent, Chapter, List<Page>> data);

        void onFailure();
    }

    /**
     * Loads the chapter before the one tracked as current and inserts it ahead of the held pages
     * with addChapterBefore, without showing a loading view. A missing previous url becomes an
     * empty string, because RxJava 2 rejects null items, and is then passed to transCodeContent
     * like any other url.
     */
    @Override
    public void getPreChapterContent(String mBookId) {

        if (mPreChapterId == null) {
            mPreChapterId = "";
        }

        Observable.just(mPreChapterId)
                .flatMap(new Function<String, ObservableSource<ThreeTuple<XAContent, Chapter, List<Page>>>>() {
                    @Override
                    public ObservableSource<ThreeTuple<XAContent, Chapter, List<Page>>> apply(final String url) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<ThreeTuple<XAContent, Chapter, List<Page>>>() {
                            @Override
                            public void subscribe(ObservableEmitter<ThreeTuple<XAContent, Chapter, List<Page>>> emitter) throws Exception {
                                transCodeContent(url, null, new CallBack() {
                                    @Override
                                    public void onSuccess(ThreeTuple<XAContent, Chapter, List<Page>> tuple) {

                                        // Chapter name and shelf progress are updated inside the
                                        // transCodeContent callback, before the item reaches
                                        // onNext.
                                        XAContent xaContent = tuple.tupleA;
                                        chapterName = xaContent.getChapterName();
                                        updateReadProgressInBookShelf(xaContent);
                                        emitter.onNext(tuple);
                                    }

                                    @Override
                                    public void onFailure() {
                                        emitter.onError(new Exception("章节加载失败"));
                                    }
                                });
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ThreeTuple<XAContent, Chapter, List<Page>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                    }

                    @Override
                    public void onNext(ThreeTuple<XAContent, Chapter, List<Page>> data) {
                        XAContent xaContent = data.tupleA;
                        // Unlike the next methods, the pre methods add the chapter to cacheContent
                        // here, in main-thread onNext, rather than in the callback.
                        cacheContent.add(xaContent);
                        mPageFactory.addChapterBefore(data.tupleB);
                        // The current id steps back to the url just loaded, and only then does the
                        // previous url advance: with current B and previous A, loading A leaves
                        // current A and previous set to A's own previous url. mPreChapterId is
                        // non-null here, so String.valueOf yields the same text.
                        mCurrentChapterId = String.valueOf(mPreChapterId);
                        mPreChapterId = xaContent.getNavi().getPreUrl();
                        mView.loadPreChapterSuccess(data.tupleC, -1);
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.showMessage(t.getMessage());
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same as getPreChapterContent, but shows the loading view on subscribe and reports through
     * loadPreChapterSuccessPage.
     */
    @Override
    public void getPreChapterContentWithPage(String mBookId) {

        if (mPreChapterId == null) {
            mPreChapterId = "";
        }

        Observable.just(mPreChapterId)
                .flatMap(new Function<String, ObservableSource<ThreeTuple<XAContent, Chapter, List<Page>>>>() {
                    @Override
                    public ObservableSource<ThreeTuple<XAContent, Chapter, List<Page>>> apply(final String url) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<ThreeTuple<XAContent, Chapter, List<Page>>>() {
                            @Override
                            public void subscribe(ObservableEmitter<ThreeTuple<XAContent, Chapter, List<Page>>> emitter) throws Exception {
                                transCodeContent(url, null, new CallBack() {
                                    @Override
                                    public void onSuccess(ThreeTuple<XAContent, Chapter, List<Page>> tuple) {

                                        XAContent xaContent = tuple.tupleA;
                                        chapterName = xaContent.getChapterName();
                                        updateReadProgressInBookShelf(xaContent);
                                        emitter.onNext(tuple);
                                    }

                                    @Override
                                    public void onFailure() {
                                        emitter.onError(new Exception("章节加载失败"));
                                    }
                                });
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ThreeTuple<XAContent, Chapter, List<Page>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                        mView.showLoadingView();
                    }

                    @Override
                    public void onNext(ThreeTuple<XAContent, Chapter, List<Page>> data) {
                        XAContent xaContent = data.tupleA;
                        cacheContent.add(xaContent);
                        mPageFactory.addChapterBefore(data.tupleB);
                        mCurrentChapterId = String.valueOf(mPreChapterId);
                        mPreChapterId = xaContent.getNavi().getPreUrl();
                        mView.loadPreChapterSuccessPage(data.tupleC, -1);
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.showMessage(t.getMessage());
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads the chapter at mNextChapterId and appends its chapter and pages after those held;
     * every open calls it once. A null next url becomes an empty string, as in the pre methods.
     */
    @Override
    public void getNextChapterContent(final String bookId) {
        if (mNextChapterId == null) {
            mNextChapterId = "";
        }
        Observable.just(mNextChapterId)
                .flatMap(new Function<String, ObservableSource<ThreeTuple<XAContent, Chapter, List<Page>>>>() {
                    @Override
                    public ObservableSource<ThreeTuple<XAContent, Chapter, List<Page>>> apply(final String url) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<ThreeTuple<XAContent, Chapter, List<Page>>>() {
                            @Override
                            public void subscribe(ObservableEmitter<ThreeTuple<XAContent, Chapter, List<Page>>> emitter) throws Exception {
                                transCodeContent(url, null, new CallBack() {
                                    @Override
                                    public void onSuccess(ThreeTuple<XAContent, Chapter, List<Page>> tuple) {

                                        XAContent xaContent = tuple.tupleA;
                                        // Cached, named and stored as progress in the callback;
                                        // because updateReadProgressInBookShelf looks up the
                                        // view's chapter, a prefetch writes progress for the page
                                        // on screen, not for this chapter.
                                        cacheContent.add(xaContent);
                                        chapterName = xaContent.getChapterName();

                                        updateReadProgressInBookShelf(xaContent);
                                        emitter.onNext(tuple);
                                    }

                                    @Override
                                    public void onFailure() {
                                        emitter.onError(new Exception("章节加载失败"));
                                    }
                                });
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ThreeTuple<XAContent, Chapter, List<Page>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                    }

                    @Override
                    public void onNext(ThreeTuple<XAContent, Chapter, List<Page>> data) {
                        XAContent xaContent = data.tupleA;
                        mPageFactory.addChapter(data.tupleB);
                        mPageFactory.addPages(data.tupleC);
                        mView.loadNextChapterSuccess(0);
                        // A prefetch: the fetched chapter is not the one on screen, so only the
                        // next url moves on and mCurrentChapterId stays.
                        mNextChapterId = xaContent.getNavi().getNextUrl();

                        // The automatic add trips on the eighth successful next load: at 7 the
                        // increment makes 8, and 8 > 7 holds. It fires only while the book is not
                        // on the shelf, and a failed add leaves isAddToShelf false, so later loads
                        // try again.
                        readChapterCount++;
                        if (readChapterCount > 7 && !isAddToShelf) {
                            // 未加入书架时阅读超过七章，自动加入书架
                            isAutoAddToShelf = true;
                            // mCurrentChapterId is passed, not the url just loaded, though
                            // addToShelf reads the id fields rather than its arguments.
                            addToShelf(bookId, mCurrentChapterId);
                        }
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.showMessage(t.getMessage());
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getNextChapterContentWithPage(final String bookId) {
        if (mNextChapterId == null) {
            mNextChapterId = "";
        }
        // Same as getNextChapterContent, but a real move into the next chapter: it shows the
        // loading view, and the current id also moves, before the view is told.
        Observable.just(mNextChapterId)
                .flatMap(new Function<String, ObservableSource<ThreeTuple<XAContent, Chapter, List<Page>>>>() {
                    @Override
                    public ObservableSource<ThreeTuple<XAContent, Chapter, List<Page>>> apply(final String url) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<ThreeTuple<XAContent, Chapter, List<Page>>>() {
                            @Override
                            public void subscribe(ObservableEmitter<ThreeTuple<XAContent, Chapter, List<Page>>> emitter) throws Exception {
                                transCodeContent(url, null, new CallBack() {
                                    @Override
                                    public void onSuccess(ThreeTuple<XAContent, Chapter, List<Page>> tuple) {

                                        XAContent xaContent = tuple.tupleA;
                                        cacheContent.add(xaContent);
                                        chapterName = xaContent.getChapterName();

                                        updateReadProgressInBookShelf(xaContent);
                                        emitter.onNext(tuple);
                                    }

                                    @Override
                                    public void onFailure() {
                                        emitter.onError(new Exception("章节加载失败"));
                                    }
                                });
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ThreeTuple<XAContent, Chapter, List<Page>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                        mView.showLoadingView();
                    }

                    @Override
                    public void onNext(ThreeTuple<XAContent, Chapter, List<Page>> data) {
                        XAContent xaContent = data.tupleA;
                        mPageFactory.addChapter(data.tupleB);
                        mPageFactory.addPages(data.tupleC);
                        // The current id takes the old next url before the next url advances: with
                        // current B and next C, loading C leaves current C and next at C's own
                        // next url.
                        mCurrentChapterId = String.valueOf(mNextChapterId);
                        mNextChapterId = xaContent.getNavi().getNextUrl();
                        mView.loadNextChapterSuccess(-1);
                        readChapterCount++;
                        if (readChapterCount > 7 && !isAddToShelf) {
                            // 未加入书架时阅读超过七章，自动加入书架
                            isAutoAddToShelf = true;
                            addToShelf(bookId, mCurrentChapterId);
                        }
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.showMessage(t.getMessage());
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Name of the last chapter loaded by any method, prefetches included, so after a prefetch it
     * can name a different chapter than mCurrentChapterId; addToShelf stores it as is.
     */
    String chapterName;

    /**
     * Must run before any load: it sets the page factory field, gives it a new BookSource and
     * resets it.
     */
    @Override
    public void initConfig() {

        mPageFactory = PageFactory.getInstance();
        mPageFactory.setBookSource(new BookSource());
        mPageFactory.reset();

    }

    @Override
    public String getCurrentChapterId() {
        return mCurrentChapterId;
    }

    /**
     * Only resets the page factory; no content is reloaded and the chapter ids are kept.
     */
    @Override
    public void refreshCurrentChapter(String bookId) {
        mPageFactory.reset();
    }

    /**
     * The exit dialog is offered only after a chapter has been shown and while the book is not on
     * the shelf; true tells the caller the dialog is up.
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
     * Saves a shelf record built from this presenter's fields; the bookId and chapterId arguments
     * are not read. The record holds the tracked current, previous and next urls and chapterName
     * as they stand at call time.
     */
    @Override
    public void addToShelf(String bookId, String chapterId) {
        // The automatic flag is read and cleared first, so a later manual add reports the ordinary
        // message even if an automatic add failed.
        final boolean autoAdd = isAutoAddToShelf;
        isAutoAddToShelf = false;

        TransCodeBookShelfEntity shelfBook=new TransCodeBookShelfEntity();
        if(TextUtils.isEmpty(bookName)){
            bookName=mView.getBookName();
        }
        shelfBook.setBookName(bookName);
        shelfBook.setCatalogUrl(catalogUrl);
        shelfBook.setNextUrl(mNextChapterId);
        shelfBook.setPreUrl(mPreChapterId);
        shelfBook.setCurrentChapterUrl(mCurrentChapterId);
        shelfBook.setChapterName(chapterName);
        // On success, isAddToShelf stops further automatic adds and the exit dialog, and an
        // UpdateBookShelfListEvent is posted on the default EventBus; an error only shows its
        // message.
        bookRepository.addToShelf(shelfBook, new RxObserver<String>() {

            @Override
            protected void onSuccess(String data) {
                isAddToShelf = true;
                mView.showMessage(autoAdd ? "为方便您下次阅读，已自动加入书架" : "加入书架成功");
                mView.addToShelfSuccess();
                EventBus.getDefault().post(new UpdateBookShelfListEvent());
            }

            @Override
            public void onError(String errorMsg) {
                mView.showMessage(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * This returns the view's chapter, not mCurrentChapterId. mCurrentChapterId moves only when a
     * chapter is opened or stepped into, not on a preload, so it can lag behind the page on screen.
     */
    @Override
    public String getReadChapterId() {
        return mView.getCurrentChapterId();
    }

    /**
     * Same lookup and store as updateReadProgressInBookShelf, but with no fallback content: it
     * takes the first cached copy of the view's chapter and does nothing when that chapter was
     * never loaded here or the view has no current chapter.
     */
    @Override
    public void updateReadHistory() {
        if (cacheContent == null||mView.getCurrentChapterId()==null) {
            return;
        }
        XAContent content = null;
        for (XAContent xaContent : cacheContent) {
            if (xaContent.getChapterUrl().equals(mView.getCurrentChapterId())) {
                content = xaContent;
                break;
            }
        }
        if (content == null) {
            return;
        }
        String tempCataLogUrl = null;
        // 获取目录的url，优先从navi里获取，否则从catalog获取
        if (content.getNavi()!= null) {
            tempCataLogUrl = content.getNavi().getCatalogUrl();
        }
        if (TextUtils.isEmpty(tempCataLogUrl)) {
            XACatalog catalog = content.getXACatalog();
            if (catalog != null) {
                tempCataLogUrl = catalog.getUrl();
            }
        }
        boolean isAdded = bookRepository.getBookShelfState(tempCataLogUrl, content.getChapterUrl());

        // 更新已加入书架的本地阅读信息
        content.setAddToShelf(isAdded);
        if (isAdded) {
            bookRepository.updateShelfBookData(content);
        }
    }

    /**
     * This and the overrides below have empty bodies, so calls to them change no state in this
     * presenter.
     */
    @Override
    public void getUserCoins() {

    }

    @Override
    public void unLockChapter(String bookId, String wayForUnLockCode) {

    }

    @Override
    public void reportAdClickAndExposeInfo(int adShowCount, int adClickCount) {

    }

    @Override
    public void reportReadTime(long readTime) {

    }

    @Override
    public void updateReaderRecord(String bookId, String chapterId, String chapterName) {

    }

    @Override
    public void setPreAndNextChapterId(String preId, String nextId) {

    }

    @Override
    public void setBookName(String bookName, boolean isAdded) {

    }
}
