/*
 * Gives the process one entry point for caching a book's chapters. getInstance builds a single
 * manager bound to a Context, and download hands the chapter list and a callback to a fresh
 * CacheTask. Only one task is tracked at a time, so a new download disposes the previous task
 * before starting its own. Progress comes back through the nested callback interface: a Disposable
 * on subscribe, each chapter's content on success, a message on failure, and a final success
 * count.
 */
package com.evnevan.download;

import android.content.Context;

import com.evnevan.bookshelf.data.bean.ChapterBean;
import com.brisafen.support.rxjava.RxManager;
import com.brisafen.support.utils.LogUtils;
import com.xa.transcode.bean.XAContent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BookCacheManager {
    private static volatile BookCacheManager instance;
    protected RxManager mRxManager;
    private LocalBookContentRepository mRepository = new LocalBookContentRepository();
    private Context mContext;
    private volatile int downloadIndex = 0;
    private volatile int sucNum = 0;
    private volatile int error = 0;
    private OnDownloadCallback mOnDownloadCallBack;
    private List<ChapterBean.ListChapterBean> cacheList = new ArrayList<>();
    private Executor executor = Executors.newFixedThreadPool(2);
    private CacheTask cacheTask;

    public void setOnDownloadCallBack(OnDownloadCallback onDownloadCallBack) {
        mOnDownloadCallBack = onDownloadCallBack;
    }

    private BookCacheManager(Context context) {
        this.mContext = context;
    }

    /**
     * Double-checked locking on the volatile instance field means only the first call builds the
     * manager. The Context from that first call is kept, and contexts passed on later calls are
     * ignored.
     */
    public static BookCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BookCacheManager.class) {
                if (instance == null) {
                    instance = new BookCacheManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 开始下载任务
     *
     * @param listChapterBeans 目录数据
     */

    public void download(List<ChapterBean.ListChapterBean> listChapterBeans, OnDownloadCallback callback) {
        LogUtils.i("BookCacheManager", "download.");
        List<BookLocalEntity> localEntities = new ArrayList<>();
        for (ChapterBean.ListChapterBean listChapterBean : listChapterBeans) {
            BookLocalEntity entity = new BookLocalEntity();
            entity.setChapterURL(listChapterBean.getUrl());
            localEntities.add(entity);
        }
        // Disposing the old task stops its script loop. It also makes the task ignore later
        // network results and skip any further queued downloads.
        if (cacheTask != null) {
            cacheTask.dispose();
        }
        // Each task has its own counters and download list, so a new download starts from zero
        // instead of carrying on the old task's progress.
        cacheTask = new CacheTask(mContext);
        cacheTask.startDownloadTask(listChapterBeans, callback);
    }

    /**
     * 下载回调接口
     */
    public interface OnDownloadCallback {

        /**
         * 请求订阅
         *
         * @param d Disposable
         */
        void onSubscribe(Disposable d);

        /**
         * 下载成功
         */
        void onSuccess(XAContent xaContent);

        /**
         * 下载失败
         */
        void onFailed(String msg);

        /**
         * 下载完成，无论失败还是成功
         */
        void onFinish(int sucNum);
    }


}
