/*
 * Builds the chapter catalog for a transcoded book identified by a catalog URL and shows it in the
 * view. loadChapterLists first tries the catalog stored in LocalBookContentRepository and falls
 * back to fetching through XATSCodeSDK, while netRefreshChapterLists always fetches. Both paths
 * save the catalog, turn each XACatalog into a ListChapterBean (title to cname, url to url), then
 * on the main thread mark each chapter as cached or not, refresh the view and post a
 * TransChapterFinishEvent. Chapter URLs act as chapter ids for selection and download. onDownload
 * takes a slice of mChapterLists starting at a chosen chapter and passes it to BookCacheManager.
 */
package com.evnevan.bookshelf.chapterlist;

import android.text.TextUtils;
import android.util.Log;

import com.evnevan.App;
import com.evnevan.bookshelf.data.bean.BookListBean;
import com.evnevan.bookshelf.data.bean.ChapterBean;
import com.evnevan.download.BookCacheManager;
import com.evnevan.download.LocalBookContentRepository;
import com.evnevan.support.event.TransChapterFinishEvent;
import com.evnevan.support.utils.CheckUtils;
import com.brisafen.support.utils.LogUtils;
import com.xa.transcode.XATSCodeSDK;
import com.xa.transcode.bean.XACatalog;
import com.xa.transcode.bean.XAContent;
import com.xa.transcode.maintranscode.IBooksCatalogueCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：TranCodeBookChapterListPresenter
 */
public class TranCodeBookChapterListPresenter extends BookChapterListContract.Presenter {

    /**
     * Tracks the display order and is flipped only when a list exists to reverse.
     */
    private boolean isPositiveSequence = true;

    private List<BookListBean> mNewChapterLists;// 展示的数据
    private List<ChapterBean.ListChapterBean> mChapterLists;// 原数据
    /**
     * The bookId passed to the load methods is kept here as the catalog URL; refresh reuses it.
     */
    String catalogUrl;

    @Override
    public void loadChapterLists(String bookId, final String chapterId) {
        // Stored before the async work because the emitter lambda and later refresh calls read
        // this field.
        this.catalogUrl = bookId;
        try {
            Observable.create((ObservableOnSubscribe<List<ChapterBean.ListChapterBean>>) emitter -> {
                // Runs on an io thread because of subscribeOn, so the local catalog query stays
                // off the main thread.
                List<XACatalog> list = mRepository.queryDataCatalogue(catalogUrl);
                // A null or empty local catalog sends the request to the SDK, and the emitter is
                // finished from inside that callback.
                if (list == null || list.size() == 0) {

                    // If the SDK fails here, the error is passed to the emitter, so the observer
                    // shows an error message.
                    XATSCodeSDK.getInstanceSdk().obtainBooksCatalogue(catalogUrl, new IBooksCatalogueCallback() {
                        @Override
                        public void onSuccess(List<XACatalog> list) {
                            // An empty remote result is passed on as an error, the same as an SDK
                            // failure.
                            if (list == null || list.size() == 0) {
                                emitter.onError(new Exception("目录获取失败"));
                                return;
                            }
                            // Saves the fetched catalog under catalogUrl so the next
                            // loadChapterLists finds it locally.
                            mRepository.upDataCatalogue(list, catalogUrl);
                            //把XACatalog转为ListChapterBean
                            List<ChapterBean.ListChapterBean> listChapterBeen = new ArrayList<>();
                            // Only the title and url are copied; the id stays unset, which is why
                            // selection and download match chapters by url.
                            for (XACatalog xaCatalog : list) {
                                ChapterBean.ListChapterBean bean = new ChapterBean.ListChapterBean();
                                bean.setCname(xaCatalog.getTitle());
                                bean.setUrl(xaCatalog.getUrl());
                                listChapterBeen.add(bean);
                            }
                            emitter.onNext(listChapterBeen);
                            emitter.onComplete();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Log.d("", "");
                            emitter.onError(throwable);
                        }
                    });

                } else {

                    // A catalog found locally is also written back before it is converted.
                    mRepository.upDataCatalogue(list, catalogUrl);
                    //把XACatalog转为ListChapterBean
                    List<ChapterBean.ListChapterBean> listChapterBeen = new ArrayList<>();
                    for (XACatalog xaCatalog : list) {
                        ChapterBean.ListChapterBean bean = new ChapterBean.ListChapterBean();
                        bean.setCname(xaCatalog.getTitle());
                        bean.setUrl(xaCatalog.getUrl());
                        listChapterBeen.add(bean);
                    }
                    emitter.onNext(listChapterBeen);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> {

                    })
                    .subscribe(new Observer<List<ChapterBean.ListChapterBean>>() {


                        @Override
                        public void onSubscribe(Disposable d) {
                            mRxManager.add(d);
                        }

                        @Override
                        public void onNext(List<ChapterBean.ListChapterBean> listChapterBeanList) {
                            LogUtils.d("LogUtils", "加载目录成功");
                            mChapterLists = listChapterBeanList;
                            // dealWithData queries stored content for every chapter; this runs on
                            // the main thread because of observeOn.
                            mNewChapterLists = dealWithData(listChapterBeanList);
                            // Remembered so refresh can reopen the same chapter.
                            mCurrentChapterId = chapterId;
                            mView.refreshChapterLists(mNewChapterLists, getSelectPos(listChapterBeanList, chapterId));
                            // The finished flag is always false here, and the count is the number
                            // of catalog entries.
                            mView.showChapterCounts(false, listChapterBeanList.size());

                            EventBus.getDefault().post(new TransChapterFinishEvent(true));

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Every failure shows the same fixed message; the throwable's own text
                            // is not shown.
                            mView.showMessage("目录获取失败");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void netRefreshChapterLists(String bookId, final String chapterId) {
        this.catalogUrl = bookId;
        // Unlike loadChapterLists, this path skips the stored catalog and always asks the SDK.
        Observable.create((ObservableOnSubscribe<List<ChapterBean.ListChapterBean>>) emitter -> {
            List<ChapterBean.ListChapterBean> listChapterBeanList = new ArrayList<>();
            XATSCodeSDK.getInstanceSdk().obtainBooksCatalogue(bookId, new IBooksCatalogueCallback() {
                @Override
                public void onSuccess(List<XACatalog> list) {

                    if (list == null || list.size() == 0) {
                        emitter.onError(new Exception("目录获取失败"));
                        return;
                    }
                    // Overwrites the stored catalog for bookId with the fresh result.
                    mRepository.upDataCatalogue(list, bookId);
                    //把XACatalog转为ListChapterBean
                    List<ChapterBean.ListChapterBean> listChapterBeen = new ArrayList<>();
                    for (XACatalog xaCatalog : list) {
                        ChapterBean.ListChapterBean bean = new ChapterBean.ListChapterBean();
                        bean.setCname(xaCatalog.getTitle());
                        bean.setUrl(xaCatalog.getUrl());
                        listChapterBeen.add(bean);
                    }
                    emitter.onNext(listChapterBeen);
                    emitter.onComplete();
                }

                @Override
                public void onError(Throwable throwable) {
                    emitter.onError(throwable);
                }
            });

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                })
                .subscribe(new Observer<List<ChapterBean.ListChapterBean>>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                    }

                    @Override
                    public void onNext(List<ChapterBean.ListChapterBean> listChapterBeanList) {
                        LogUtils.d("LogUtils", "延迟刷新目录成功");
                        mChapterLists = listChapterBeanList;
                        mNewChapterLists = dealWithData(listChapterBeanList);
                        mCurrentChapterId = chapterId;
                        mView.refreshChapterLists(mNewChapterLists, getSelectPos(listChapterBeanList, chapterId));
                        mView.showChapterCounts(false, listChapterBeanList.size());

                        EventBus.getDefault().post(new TransChapterFinishEvent(true));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns the first index whose url equals chapterId, or 0 for a null list or no match; for
     * example, a match at url index 7 gives 7.
     */
    private int getSelectPos(List<ChapterBean.ListChapterBean> listChapter, String chapterId) {
        int selectedPos = 0;
        if (listChapter == null) {
            return selectedPos;
        }
        for (int i = 0; i < listChapter.size(); i++) {
            if (TextUtils.equals(listChapter.get(i).getUrl(), chapterId)) {
                return i;
            }
        }

        return selectedPos;
    }

    @Override
    public void loadMore() {
        // The whole catalog arrives in one load, so load-more has nothing to add and passes null.
        mView.loadMoreChapterLists(null);
    }

    @Override
    public void refresh() {
        // Reloads with the last catalog URL and chapter, which again reads the stored catalog
        // first.
        loadChapterLists(catalogUrl, mCurrentChapterId);
    }

    @Override
    public void onChangeChapterSort() {
        if (mNewChapterLists != null) {
            isPositiveSequence = !isPositiveSequence;
            Collections.reverse(mNewChapterLists);
            mView.changeChapterSortSuccess(isPositiveSequence);
        }
    }

    /**
     * Incremented once for each success callback and once for each failure callback from the
     * download.
     */
    private int downloadNum = 0;

    @Override
    public void onDownload(String chapterId, int num) {
        // num is how many chapters to download starting at chapterId, and -1 means through the
        // last chapter.
        List<ChapterBean.ListChapterBean> alertList = new ArrayList<>();
        // getIndex falls back to 0, so a chapterId that is not found starts the slice at the first
        // chapter.
        int index = getIndex(mChapterLists, chapterId);
        int lastIndex = index + num;
        if (num == -1) {
            alertList.addAll(mChapterLists.subList(index, mChapterLists.size()));
        } else {
            // With 100 chapters, index 95 and num 10 give lastIndex 105, so the else branch takes
            // 95 to 99; index 10 and num 10 take 10 to 19. When lastIndex equals the size, both
            // branches give the same slice.
            if (lastIndex < mChapterLists.size()) {
                alertList.addAll(mChapterLists.subList(index, index + num));
            } else {
                alertList.addAll(mChapterLists.subList(index, mChapterLists.size()));
            }
        }

        BookCacheManager.getInstance(App.getAppContext()).download(alertList, new BookCacheManager.OnDownloadCallback() {

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }

            @Override
            public void onSuccess(XAContent content) {
                downloadNum = downloadNum + 1;
                // Passes the chapter url so the view can mark that row as cached.
                mView.refreshView(content.getChapterUrl());
            }

            @Override
            public void onFailed(String message) {
                downloadNum = downloadNum + 1;
            }

            @Override
            public void onFinish(int count) {//已下载完成数量
                // Failures are worked out as the queued size minus count; for example, 5 queued
                // with count 3 reports 3 succeeded and 2 failed.
                mView.showDownMessage(String.format("缓存成功%s,失败%s", String.valueOf(count), String.valueOf(alertList.size() - count)));
            }
        });
    }

    /**
     * A chapter counts as cached when stored content exists and passes CheckUtils.isContentLegal.
     * An exception ends the loop, so only the beans built before it are returned.
     */
    private List<BookListBean> dealWithData(List<ChapterBean.ListChapterBean> mChapterLists) {
        List<BookListBean> lists = new ArrayList<>();
        try {
            for (ChapterBean.ListChapterBean chapterBean : mChapterLists) {
                XAContent content = mRepository.queryChapterContent(chapterBean.getUrl());
                boolean isDownload = (content != null && CheckUtils.isContentLegal(content));//显示是否已缓存
                lists.add(new BookListBean(isDownload, chapterBean));
            }
        } catch (Exception e) {
            Log.d("devlog", "55");
        }

        return lists;
    }

    /**
     * Matches on url and returns the first hit, or 0 when nothing matches.
     */
    private int getIndex(List<ChapterBean.ListChapterBean> chapterLists, String chapterId) {
        for (int i = 0; i < chapterLists.size(); i++) {
            if (chapterId.equals(chapterLists.get(i).getUrl())) {
                return i;
            }
        }
        return 0;
    }

    // 转码相关
    LocalBookContentRepository mRepository = new LocalBookContentRepository();
    /**
     * Starts empty and is set after each successful load, for use by refresh.
     */
    private String mCurrentChapterId = "";

}
