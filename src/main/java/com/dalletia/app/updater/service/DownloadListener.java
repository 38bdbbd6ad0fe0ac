/*
 * Callback for a file download's success, failure and byte progress.
 */
package com.dalletia.app.updater.service;

import java.io.File;

public interface DownloadListener {

    void onSuccess(File cacheFile);

    void onFailure(File tempFile);

    void onDownloading(long downloadSize, long totalSize);
}
