package com.dalletia.app.updater.service;

public interface DownloadStateListener {

    void onFinish(String path, int successNum, int failedNum);

    void onDownloading(long downloadSize, long totalSize);

    void onDownloadSpeed(long speed);

    /**
     * @return true to stop the download
     */
    boolean onDownloadWeakNetworkState(int downloadWeakNetworkCount);

    /**
     * @return true to stop the download
     */
    boolean onDownloadNoNetworkState(int downloadNoNetworkCount);
}
