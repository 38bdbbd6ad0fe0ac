/*
 * Caches a chapter list in two phases. First, a background thread passes each chapter URL through
 * a page script and looks up every answer in the local store; stored chapters are reported at once
 * and missing ones are queued. Once as many answers as there are chapters have been handled, the
 * queued URLs are fetched one at a time through the SDK, and each result is saved and reported
 * before the next fetch starts. Counters and the queue change only inside runnables posted to the
 * main looper, and the dispose flag stops new script calls and network steps.
 */
package com.evnevan.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import com.evnevan.bookshelf.data.bean.ChapterBean;
import com.evnevan.download.support.DownloadDataParseUtils;
import com.xa.transcode.XATSCodeSDK;
import com.xa.transcode.bean.XAContent;
import com.xa.transcode.maintranscode.IBooksTransContentCallback;
import com.xa.transcode.utils.JsManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CacheTask {

    public static final String TAG = "CacheTask";
    private final LocalBookContentRepository mRepository;
    private Disposable disposable;
    private final Context mContext;
    private boolean isDispose;
    private int jsDisposeIndex = 0;
    private int downloadIndex = 0;
    private int sucNum = 0;
    private final List<String> downloadList = new ArrayList<>();
    /**
     * Posting every counter and queue update to this main-looper handler keeps those plain fields
     * changing on one thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CacheTask(Context context) {
        this.mRepository = new LocalBookContentRepository();
        this.mContext = context;
    }

    public void startDownloadTask(List<ChapterBean.ListChapterBean> listChapterBeans, BookCacheManager.OnDownloadCallback callback) {
        // For a null or empty list the method returns before the Disposable is made, so the
        // callback receives no calls at all.
        if (listChapterBeans == null || listChapterBeans.size() == 0) return;
        if (isDispose) return;
        // The script phase ends when this many answers have been handled. Null script answers
        // count toward it as well.
        final int downloadCount = listChapterBeans.size();
        // This Disposable only wraps the isDispose flag. Disposing it does not cancel a script
        // call or SDK request already in flight; it only makes later steps return early.
        disposable = new Disposable() {
            @Override
            public void dispose() {
                isDispose = true;
            }

            @Override
            public boolean isDisposed() {
                return isDispose;
            }
        };
        onSubscribe(callback);

        JsManager mJsManager = new JsManager(mContext);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < listChapterBeans.size(); i++) {
                        if (isDispose) {
                            break;
                        }
                        ChapterBean.ListChapterBean chapterBean = listChapterBeans.get(i);
                        String url = chapterBean.getUrl();
                        // The loop issues every script call without waiting for answers. The queue
                        // is filled in the order the answers are handled, which need not be
                        // chapter order.
                        mJsManager.callJs("getPcUrlFromMobile('%s')", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                if (s != null) {
                                    // Every double quote is removed from the answer before it is
                                    // used as the lookup key and the download URL.
                                    s = s.replace("\"", "");
                                    jsDispose(downloadCount, s, callback);
                                } else {
                                    // A null answer counts toward the phase total but is neither
                                    // queued nor reported, so that chapter is skipped.
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            jsDisposeIndex++;
                                            if (jsDisposeIndex == downloadCount) {
                                                traverseDownload(callback);
                                            }
                                        }
                                    });
                                }
                            }
                        }, url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * The store lookup runs on the thread that delivers the script answer. A lookup exception is
     * printed and treated like a missing chapter, so that URL is queued for download.
     */
    private void jsDispose(int downloadCount, String url, BookCacheManager.OnDownloadCallback callback) {
        XAContent xaContent = null;
        try {
            xaContent = mRepository.queryChapterContent(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        XAContent finalXaContent = xaContent;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A stored row with empty content counts as missing and is queued too.
                if (finalXaContent == null || TextUtils.isEmpty(finalXaContent.getContent())) {
                    jsDisposeIndex++;
                    downloadList.add(url);
                    if (jsDisposeIndex == downloadCount) {
                        traverseDownload(callback);
                    }
                } else {
                    Log.d(TAG, "database success" + finalXaContent.getChapterName());
                    sucNum++;
                    jsDisposeIndex++;
                    // A stored chapter that is the last answer starts the network phase, with or
                    // without a callback.
                    if (callback != null) {
                        callback.onSuccess(finalXaContent);
                    }
                    if (jsDisposeIndex == downloadCount) {
                        traverseDownload(callback);
                    }
                }
            }
        });
    }

    /**
     * If nothing was queued, onFinish reports the stored-chapter count at once; for example, 5
     * chapters that are all stored give onFinish(5).
     */
    private void traverseDownload(BookCacheManager.OnDownloadCallback callback) {
        if (isDispose) {
            return;
        }
        if (downloadList.size() == 0) {
            if (callback != null) {
                callback.onFinish(sucNum);
            }
        } else {
            nextDownload(callback);
        }
    }

    /**
     * Only the entry at downloadIndex is fetched. The next fetch starts from onFinish after this
     * result is handled, so at most one SDK request runs at a time.
     */
    private void nextDownload(BookCacheManager.OnDownloadCallback callback) {
        if (downloadIndex < downloadList.size()) {
            String url = downloadList.get(downloadIndex);
            download(url, callback);
        }
    }

    private void download(String url, BookCacheManager.OnDownloadCallback callback) {
        XATSCodeSDK sdk = XATSCodeSDK.getInstanceSdk();
        sdk.obtainBooksCurrentCatalogueContent(url, new IBooksTransContentCallback() {
            @Override
            public void onSuccess(XAContent xaContent) {
                handleDownloadResult(xaContent, callback);
            }

            @Override
            public void onError(Throwable throwable) {
                onFailed(throwable, callback);
            }
        });
    }

    /**
     * The save runs on whichever thread delivers the SDK result, before the success is posted to
     * the main thread.
     */
    private void handleDownloadResult(XAContent xaContent, BookCacheManager.OnDownloadCallback callback) {
        if (isDispose) return;
        if (xaContent == null || TextUtils.isEmpty(xaContent.getContent())) {
            // The failure message is the chapter name when a content object exists, or an empty
            // string when the object is null.
            String null_string = xaContent == null ? "" : xaContent.getChapterName();
            onFailed(new Throwable(null_string), callback);
        } else {
            BookLocalEntity bookLocalEntity = DownloadDataParseUtils.contentToBookEntity(xaContent);
            mRepository.upDateReadBook(bookLocalEntity);
            onSuccess(xaContent, callback);
        }
    }

    private void onFailed(Throwable throwable, BookCacheManager.OnDownloadCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isDispose) {
                    return;
                }
                if (callback != null) {
                    callback.onFailed(throwable.getMessage());
                }
                onFinish(callback);
            }
        });
    }

    private void onSuccess(XAContent xaContent, BookCacheManager.OnDownloadCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isDispose) {
                    return;
                }
                sucNum++;
                Log.d(TAG, "download success" + xaContent.getChapterName());
                if (callback != null) {
                    callback.onSuccess(xaContent);
                }
                onFinish(callback);
            }
        });
    }

    /**
     * Success and failure both advance downloadIndex, so a failed chapter does not stop the queue.
     * Example: 5 chapters with 3 stored queue 2 URLs. After the first result downloadIndex is 1
     * and the second fetch starts; after the second it is 2, and onFinish reports 3 plus the
     * network successes.
     */
    private void onFinish(BookCacheManager.OnDownloadCallback callback) {
        downloadIndex++;
        if (downloadIndex == downloadList.size()) {
            if (callback != null) {
                callback.onFinish(sucNum);
            }
        } else {
            nextDownload(callback);
        }
    }

    private void onSubscribe(BookCacheManager.OnDownloadCallback callback) {
        if (callback != null) {
            callback.onSubscribe(disposable);
        }
    }

    /**
     * Only the first call sets the flag; after that isDisposed is true and further calls do
     * nothing. Before startDownloadTask has run, disposable is null, so the call has no effect.
     */
    public void dispose() {
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }

}
