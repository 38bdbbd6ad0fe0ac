/*
 * Drives a DownloadHelper from outside. startDownload makes sure the target directory exists, runs
 * the helper on a new thread, and starts a roughly one-second tick on a handler built with the
 * main looper. The helper reports back from the worker thread, and each result is posted through
 * the handler before it reaches the DownloadStateListener. Failures are retried one second later
 * until the retry limit is reached or the download is interrupted. Each tick turns the helper's
 * byte counters into a speed that feeds weak-network and no-network detection.
 */
package com.dalletia.app.updater.utils.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dalletia.app.updater.service.DownloadListener;
import com.dalletia.app.updater.service.DownloadStateListener;
import com.dalletia.app.updater.utils.WeakHandler;

import java.io.File;

public class DownloadService implements DownloadListener {
    public static final int         WHAT_SPEED              = 1;
    public static final int         DELAY_SPEED             = 1000;
    public static final int         WHAT_DOWNLOAD           = 2;
    public static final int         DELAY_DOWNLOAD          = 1000;
    public static final long        NEGATIVE_TIME           = -1;
    private static final String TEMP_SUFFIX = ".temp";
    /**
     * All posted callbacks and both message kinds pass through this handler, so clearing its queue
     * stops speed ticks and pending retries together.
     */
    private final        DownloadMainHandler  handler                 = new DownloadMainHandler(this);
    private              DownloadHelper       downloadHelper;
    private              DownloadStateListener downloadStateListener;
    /**
     * Bytes this run had added by the previous tick. The difference from the current amount is the
     * per-tick speed.
     */
    private              long                 downloadPreSpeedCount   = 0;
    private              int                  retryCount;
    
    private String downloadPath;
    private String downloadName;
    
    /**
     * Upper bound on retries, so 0 disables retrying.
     */
    private int downloadFailedRetryTimes  = 1000;
    /**
     * These are the defaults for direct construction. Builder overwrites the four thresholds, and
     * its two durations default to 0, not 5000.
     */
    private int downloadWeakNetworkDuration = 5000;
    private int downloadWeakNetworkSpeed    = 50 * 1024;

    private int downloadNoNetworkDuration  = 5000;
    private int downloadNoNetworkSpeed     = 0;
    
    /**
     * Start time of the current slow streak, or NEGATIVE_TIME when none is being timed. The
     * counters record how many times each state was reported, and nothing here resets them.
     */
    private long startDownloadWeakNetworkTime  = NEGATIVE_TIME;
    private int  triggerDownloadWeakNetworkCount = 0;
    private long startDownloadNoNetworkTime    = NEGATIVE_TIME;
    private int  triggerDownloadNoNetworkCount   = 0;
    
    public DownloadService(String downloadPath, String downloadName, String downloadUrl, boolean isOverwrite) {
        this.downloadPath = downloadPath;
        this.downloadName = downloadName;
        this.downloadHelper = new DownloadHelper(downloadUrl, isOverwrite, this);
    }
    
    @Override
    public void onSuccess(File cacheFile) {
        downloadSuccess(cacheFile);
    }
    
    @Override
    public void onFailure(File tempFile) {
        downloadRetry(tempFile);
    }
    
    @Override
    public void onDownloading(final long downloadSize, final long totalSize) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                downloadStateListener.onDownloading(downloadSize, totalSize);
            }
        });
    }
    
    /**
     * Returns false for a null or empty path, when mkdirs fails, or on any exception.
     * startDownload then returns without any listener callback.
     */
    private boolean checkDownloadPath() {
        try {
            if (!TextUtils.isEmpty(downloadPath)) {
                File downloadDirectory = new File(downloadPath);
                if (!downloadDirectory.exists()) {
                    return downloadDirectory.mkdirs();
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    public void startDownload() {
        if (!checkDownloadPath()) {
            return;
        }
        // Resetting gives a repeated startDownload the full retry budget. The speed tick is queued
        // after the worker thread starts.
        retryCount = 0;
        download(false);
        handleDownloadSpeed(handler);
    }
    
    /**
     * Each attempt gets its own thread, so downloadFile blocks only that thread. A retry is
     * counted here, when the WHAT_DOWNLOAD message is handled.
     */
    private void download(boolean isRetry) {
        if (isRetry) {
            retryCount++;
        }
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    downloadFile();
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
            // Reached only if creating or starting the thread throws. Errors inside downloadFile
            // arrive through onFailure instead.
            downloadFailed();
        }
    }
    
    private void downloadFile() {
        File cacheFile = new File(downloadPath, downloadName);
        File tempFile = new File(downloadPath, downloadName + TEMP_SUFFIX);
        downloadHelper.downloadFile(cacheFile, tempFile);
    }
    
    private void downloadFailed() {
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Failure is reported as a null path with counts 0 and 1. Success below passes the
                // absolute path with 1 and 0.
                downloadStateListener.onFinish(null, 0, 1);
            }
        });
    }
    
    private void downloadSuccess(final File cacheFile) {
        // Clearing the queue first stops further speed ticks and any pending retry before the
        // result is posted.
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                downloadStateListener.onFinish(cacheFile.getAbsolutePath(), 1, 0);
            }
        });
    }
    
    private void downloadRetry(File tempFile) {
            // Runs on the worker thread. With the default limit of 1000 and a server that keeps
            // failing, up to 1000 extra attempts follow, each at least one second after the
            // previous failure.
            if (retryCount < downloadFailedRetryTimes && !downloadHelper.isInterrupt()) {
                handleDownloadRetry();
            } else {
                if (tempFile.exists()) {
                    // The flag comes from the last attempt only, so the temp file survives for a
                    // later resume only if that attempt got a 206 reply.
                    if (!downloadHelper.getCanRandomAccess()) {//支持断点续传时保留临时文件
                        tempFile.delete();
                    }
                }
                downloadFailed();
            }
    }
    
    private void handleDownloadSpeed(Handler handler) {
        handler.sendEmptyMessageDelayed(WHAT_SPEED, DELAY_SPEED);
    }
    
    private void handleDownloadRetry() {
        handler.sendEmptyMessageDelayed(WHAT_DOWNLOAD, DELAY_DOWNLOAD);
    }
    
    public DownloadService setDownloadFailedRetryCount(int downloadFailedRetryCount) {
        // Negative values are ignored, so the previous limit (1000 by default) stays.
        if (downloadFailedRetryCount >= 0) {
            this.downloadFailedRetryTimes = downloadFailedRetryCount;
        }
        return this;
    }
    
    private void onDownloadSpeed() {
        long downloadCount = downloadHelper.getDownloadCount();
        long saveDownloadCount = downloadHelper.getSaveDownloadCount();
        // Bytes gained since the last tick, excluding the resumed prefix. Example: when resuming
        // at 300,000, a tick seeing 350,000 gives 50,000 and stores 50,000, and the next tick
        // seeing 380,000 gives 80,000 - 50,000 = 30,000.
        long downloadSpeed = (downloadCount - saveDownloadCount) - downloadPreSpeedCount;
        downloadStateListener.onDownloadSpeed(downloadSpeed);
        downloadPreSpeedCount = downloadCount - saveDownloadCount;
        checkNetworkDownloadSpeed(downloadSpeed);
    }
    
    private void checkNetworkDownloadSpeed(long downloadSpeed) {
        // The no-network test comes first because its threshold (0 by default) lies below the weak
        // one (51,200 bytes). Entering either state clears the other's timer, and a fast tick
        // clears both.
        if (downloadSpeed <= downloadNoNetworkSpeed) {
            if (startDownloadNoNetworkTime == NEGATIVE_TIME) {
                startDownloadNoNetworkTime = System.currentTimeMillis();
                startDownloadWeakNetworkTime = NEGATIVE_TIME;
            } else {
                long downloadTime = System.currentTimeMillis() - startDownloadNoNetworkTime;
                // The first slow tick only starts the timer, and a later tick fires once the
                // elapsed time reaches the duration. With 5000 ms and one-second ticks that is
                // about the sixth consecutive slow tick; with the Builder's default of 0 it is the
                // second.
                if (downloadTime >= downloadNoNetworkDuration) {
                    triggerDownloadNoNetworkCount++;
                    boolean isInterrupt = downloadStateListener.onDownloadNoNetworkState(triggerDownloadNoNetworkCount);
                    if (isInterrupt) {
                        interrupt();
                    }
                    // The timer resets after each report, so an ongoing outage is reported again
                    // only after another full duration, with a higher count.
                    startDownloadNoNetworkTime = NEGATIVE_TIME;
                }
            }
        } else if (downloadSpeed <= downloadWeakNetworkSpeed) {
            if (startDownloadWeakNetworkTime == NEGATIVE_TIME) {
                startDownloadWeakNetworkTime = System.currentTimeMillis();
                startDownloadNoNetworkTime = NEGATIVE_TIME;
            } else {
                long downloadTime = System.currentTimeMillis() - startDownloadWeakNetworkTime;
                if (downloadTime >= downloadWeakNetworkDuration) {
                    triggerDownloadWeakNetworkCount++;
                    // The listener decides: returning true interrupts the helper, which ends the
                    // current attempt, and downloadRetry then stops retrying.
                    boolean isInterrupt = downloadStateListener.onDownloadWeakNetworkState(triggerDownloadWeakNetworkCount);
                    if (isInterrupt) {
                        interrupt();
                    }
                    startDownloadWeakNetworkTime = NEGATIVE_TIME;
                }
            }
        } else {
            startDownloadNoNetworkTime = NEGATIVE_TIME;
            startDownloadWeakNetworkTime = NEGATIVE_TIME;
        }
    }
    
    /**
     * 中断下载
     */
    public void interrupt() {
        // Only sets the helper's flag. The worker thread sees it after its next read, reports
        // failure, and downloadRetry gives up instead of retrying.
        downloadHelper.interrupt();
    }
    
    /**
     * Copies its settings onto a new DownloadService in build. It is the only place that sets the
     * state listener, which every callback calls, so a listener must be supplied.
     */
    public static final class Builder {
        private DownloadStateListener downloadStateListener;
        private String downloadPath;
        private String                downloadName;
        private String                downloadUrl;
        private boolean               isOverwrite;
        private int                   downloadFailedRetryTimes  = 1000;
        private int                   downloadWeakNetworkDuration;
        private int                   downloadWeakNetworkSpeed    = 50 * 1024;
        private int                   downloadNoNetworkDuration;
        private int                   downloadNoNetworkSpeed     = 0;
        
        public Builder() {
        }
        
        public Builder withDownloadStateListener(DownloadStateListener downloadStateListener) {
            this.downloadStateListener = downloadStateListener;
            return this;
        }
        
        public Builder withDownloadPath(String downloadPath) {
            this.downloadPath = downloadPath;
            return this;
        }
        
        public Builder withDownloadName(String downloadName) {
            this.downloadName = downloadName;
            return this;
        }
        
        public Builder withDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }
        
        public Builder withIsOverwrite(boolean isOverwrite) {
            this.isOverwrite = isOverwrite;
            return this;
        }
        
        /**
         * 下载失败重新下载次数
         *
         * @param downloadFailedRetryTimes 小于0时忽略
         */
        public Builder withDownloadFailedRetryTimes(int downloadFailedRetryTimes) {
            this.downloadFailedRetryTimes = downloadFailedRetryTimes;
            return this;
        }
        
        /**
         * 进入弱网络的持续时长
         */
        public Builder withDownloadWeakNetworkDuration(int downloadWeakNetworkDuration) {
            this.downloadWeakNetworkDuration = downloadWeakNetworkDuration;
            return this;
        }
        
        /**
         * 弱联网速度 单位：字节/秒
         */
        public Builder withDownloadWeakNetworkSpeed(int downloadWeakNetworkSpeed) {
            this.downloadWeakNetworkSpeed = downloadWeakNetworkSpeed;
            return this;
        }
        
        /**
         * 进入断网的持续时长
         */
        public Builder withDownloadNoNetworkDuration(int downloadNoNetworkDuration) {
            this.downloadNoNetworkDuration = downloadNoNetworkDuration;
            return this;
        }
        
        /**
         * 断网速度 单位：字节/秒
         */
        public Builder withDownloadNoNetworkSpeed(int downloadNoNetworkSpeed) {
            this.downloadNoNetworkSpeed = downloadNoNetworkSpeed;
            return this;
        }
        
        public DownloadService build() {
            // The retry limit goes through setDownloadFailedRetryCount, so a negative value keeps
            // 1000. The other values are copied unchecked.
            DownloadService downloadService = new DownloadService(downloadPath, downloadName, downloadUrl, isOverwrite);
            downloadService.downloadNoNetworkSpeed = downloadNoNetworkSpeed;
            downloadService.downloadWeakNetworkDuration = downloadWeakNetworkDuration;
            downloadService.downloadWeakNetworkSpeed = downloadWeakNetworkSpeed;
            downloadService.downloadNoNetworkDuration = downloadNoNetworkDuration;
            downloadService.downloadStateListener = downloadStateListener;
            downloadService.setDownloadFailedRetryCount(downloadFailedRetryTimes);
            return downloadService;
        }
    }
    
    public static class DownloadMainHandler extends WeakHandler<DownloadService> {
        public DownloadMainHandler(DownloadService downloadService) {
            super(downloadService, Looper.getMainLooper(), null);
        }
        
        @Override
        public void handlerMessageEx(Message msg, DownloadService downloadService) {
            switch (msg.what) {
                case WHAT_SPEED:
                    downloadService.onDownloadSpeed();
                    // Rescheduling after each tick keeps ticks at least 1000 ms apart, and they
                    // continue until a final result clears the queue.
                    downloadService.handleDownloadSpeed(this);
                    break;
                case WHAT_DOWNLOAD:
                    downloadService.download(true);
                    break;
                default:
                    break;
            }
        }
    }
}
