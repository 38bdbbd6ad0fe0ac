/*
 * Fans download progress out to registered DownloadStateListener instances and keeps a
 * process-wide downloading flag. It is itself a DownloadStateListener, so a downloader can report
 * to this single instance. It marks itself downloading on progress and idle on finish, then hands
 * each event to the listeners through dispatch from the base class. The two network-state queries
 * combine the listeners' answers into one stop decision that is returned to the caller.
 */
package com.dalletia.app.updater.service;

import com.dalletia.app.updater.base.Observer;
import com.dalletia.app.updater.base.WeakReferenceManager;

/**
 * 功能描述：安装包下载状态管理<br/>
 */
public class DownloadManager extends WeakReferenceManager<DownloadStateListener> implements DownloadStateListener {

    /**
     * Created lazily by getInstance under the class lock; the check on each side of the lock keeps
     * a second instance from being built.
     */
    private static DownloadManager instance;
    /**
     * True after onDownloading and false after onFinish; read through isDownloading().
     */
    private boolean isDownloading;
    /**
     * Scratch results for one network-state query: set while listeners answer and cleared before
     * the query returns, so one query's answer does not carry into the next.
     */
    private boolean isWeakNetworkStopSelf, isNoNetworkStopSelf;

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onFinish(String path, int successNum, int failedNum) {
        updateDownloadState(false);

        dispatch(new Observer<DownloadStateListener>() {
            @Override
            public void onChanged(DownloadStateListener downloadStateListener) {
                downloadStateListener.onFinish(path, successNum, failedNum);
            }
        });
    }

    @Override
    public void onDownloading(long downloadSize, long totalSize) {
        updateDownloadState(true);

        dispatch(new Observer<DownloadStateListener>() {
            @Override
            public void onChanged(DownloadStateListener downloadStateListener) {
                downloadStateListener.onDownloading(downloadSize, totalSize);
            }
        });
    }

    @Override
    public void onDownloadSpeed(long speed) {
        dispatch(new Observer<DownloadStateListener>() {
            @Override
            public void onChanged(DownloadStateListener downloadStateListener) {
                downloadStateListener.onDownloadSpeed(speed);
            }
        });
    }

    @Override
    public boolean onDownloadWeakNetworkState(int downloadWeakNetworkCount) {
        dispatch(new Observer<DownloadStateListener>() {
            @Override
            public void onChanged(DownloadStateListener downloadStateListener) {
                // Answers are combined as a logical OR: once any listener asks to stop, later
                // false answers cannot clear the flag. For example, the answers false, true, false
                // give true.
                boolean isStopSelf = downloadStateListener.onDownloadWeakNetworkState(downloadWeakNetworkCount);
                if (!isWeakNetworkStopSelf) {
                    isWeakNetworkStopSelf = isStopSelf;
                }
            }
        });

        // The flag is read and reset after dispatch returns, so only answers recorded by then
        // count, and the reset makes the next call start from false.
        boolean isStopSelf = this.isWeakNetworkStopSelf;
        isWeakNetworkStopSelf = false;
        return isStopSelf;
    }

    @Override
    public boolean onDownloadNoNetworkState(int downloadNoNetworkCount) {
        dispatch(new Observer<DownloadStateListener>() {
            @Override
            public void onChanged(DownloadStateListener downloadStateListener) {
                // Same OR combination as the weak-network query, kept in a separate flag so the
                // two queries do not mix.
                boolean isStopSelf = downloadStateListener.onDownloadNoNetworkState(downloadNoNetworkCount);
                if (!isNoNetworkStopSelf) {
                    isNoNetworkStopSelf = isStopSelf;
                }
            }
        });

        boolean isStopSelf = this.isNoNetworkStopSelf;
        isNoNetworkStopSelf = false;
        return isStopSelf;
    }

    /**
     * Both branches assign the argument, so the field ends up equal to the new value; passing the
     * current value leaves it untouched.
     */
    private void updateDownloadState(boolean isDownloading) {
        if (this.isDownloading && !isDownloading) {
            this.isDownloading = false;
        } else if (!this.isDownloading && isDownloading) {
            this.isDownloading = true;
        }
    }

    public boolean isDownloading() {
        return isDownloading;
    }

}
