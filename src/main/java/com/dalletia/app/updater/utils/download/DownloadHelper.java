/*
 * Downloads one URL into a temporary file and, if the byte count looks plausible, renames it to
 * the final cache file, reporting progress, success and failure to a DownloadListener.
 * downloadFile runs synchronously on the caller's thread. It resumes from the temp file's current
 * length with an HTTP Range request and starts over from zero when the server does not answer 206.
 * interrupt may be called from another thread while the read loop runs, and the counter getters
 * can be sampled at the same time.
 */
package com.dalletia.app.updater.utils.download;

import android.os.Build;
import android.util.Log;

import com.dalletia.app.updater.service.DownloadListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadHelper {
    public static final String   TAG             = "DownloadHelper";
    public static final int        IO_BUFFER_SIZE = 8 * 1024;
    /**
     * Cache files shorter than this (10240 bytes) are treated as broken and deleted before
     * downloading.
     */
    private static final int    MIN_FILE_LENGTH = 10240;
    /**
     * Total bytes held so far, including any resumed prefix. saveDownloadCount is the prefix
     * length found in the temp file, and it is zeroed when the server ignores the range.
     */
    private              long   downloadCount   = 0;
    private              long   saveDownloadCount;
    
    private String             downloadUrl;
    private boolean            isOverwrite;
    private DownloadListener   downloadListener;
    private DownloadFileHelper downloadFileHelper;
    /**
     * Volatile because interrupt() runs on another thread while the read loop polls it. Nothing
     * here resets it to false.
     */
    private volatile boolean   isInterrupt;
    
    public DownloadHelper(String downLoadUrl, boolean isOverwrite, DownloadListener downloadListener) {
        this.downloadUrl = downLoadUrl;
        this.isOverwrite = isOverwrite;
        this.downloadListener = downloadListener;
        this.downloadFileHelper = new DownloadFileHelper();
    }
    
    public void downloadFile(File cacheFile, File tempFile) {
        //需要覆盖或缓存文件过小时删除旧的缓存文件
        if (cacheFile.exists() && (isOverwrite || cacheFile.length() < MIN_FILE_LENGTH)) {
            cacheFile.delete();
        }
        //缓存文件已存在，直接回调成功
        if (cacheFile.exists()) {
            downloadSuccess(cacheFile);
            return;
        }
        saveDownloadCount = tempFile.exists() ? tempFile.length() : 0;
        HttpURLConnection urlConnection = null;
        try {
            final URL url = new URL(downloadUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            //设置连接超时为10秒
            urlConnection.setConnectTimeout(10 * 1000);
            //设置下载超时为10秒
            urlConnection.setReadTimeout(10 * 1000);
            downloadCount = saveDownloadCount;
            // Asks for everything from the resume point onward, e.g. bytes=300000- when the temp
            // file already holds 300,000 bytes.
            urlConnection.setRequestProperty("RANGE", "bytes=" + saveDownloadCount + "-");
            urlConnection.setRequestProperty("Range", "bytes=" + saveDownloadCount + "-");
            int responseCode = urlConnection.getResponseCode();
            // Only a 206 reply means the range was honoured. Any other code restarts the counters
            // from zero, and the flag reaches the file helper before it creates the temp file.
            boolean canRandomAccess = responseCode == HttpURLConnection.HTTP_PARTIAL;
            if (!canRandomAccess) {
                saveDownloadCount = 0;
                downloadCount = 0;
            }
            downloadFileHelper.setCanRandomAccess(canRandomAccess);
            if (responseCode == HttpURLConnection.HTTP_OK || canRandomAccess) {
                final long responseLength = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? urlConnection.getContentLengthLong() : urlConnection.getContentLength();
                // Expected total is the resumed prefix plus the body length, e.g. 300,000 +
                // 700,000 = 1,000,000. It stays -1 when the server sends no length.
                final long contentLength = responseLength == -1 ? -1 : saveDownloadCount + responseLength;
                //使用java中的URLConnection类
                InputStream in = new BufferedInputStream(urlConnection.getInputStream(), IO_BUFFER_SIZE);
                final byte[] bytes = new byte[IO_BUFFER_SIZE];
                int len;
                downloadFileHelper.createDownloadFile(tempFile);
                while ((len = in.read(bytes)) != -1 && !isInterrupt) {
                    downloadCount += len;
                    downloadFileHelper.write(bytes, len);
                    Log.i(TAG, "downloadCount=" + downloadCount + "  contentLength=" + contentLength);
                    //回调下载中事件
                    downloadListener.onDownloading(downloadCount, contentLength);
                }
                if (isInterrupt) {
                    //下载被中断，按失败处理
                    downloadFailure(tempFile);
                } else {
                    long fileLength = tempFile.length();
                    //1:文件长度符合  2：临时文件重命名成功
                    if (((fileLength > 0 && contentLength == -1) || ((fileLength > (contentLength - (contentLength / 10) * 4)) && (fileLength < (contentLength + (contentLength / 10) * 4)))) && tempFile.renameTo(cacheFile)) {
                        downloadSuccess(cacheFile);
                    } else {
                        downloadFailure(tempFile);
                    }
                }
            } else {
                downloadFailure(tempFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
            downloadFailure(tempFile);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            // Runs for every path that entered the try, including exceptions, but not for the
            // early cached-file return above.
            downloadFileHelper.close();
        }
    }
    
    private void downloadSuccess(File cacheFile) {
        Log.i(TAG, "download url=" + downloadUrl + " success");
        downloadListener.onSuccess(cacheFile);
    }
    
    private void downloadFailure(File tempFile) {
        Log.i(TAG, "download  " + downloadUrl + " error");
        downloadListener.onFailure(tempFile);
    }
    
    public boolean getCanRandomAccess() {
        return downloadFileHelper.getCanRandomAccess();
    }
    
    public long getDownloadCount() {
        return downloadCount;
    }
    
    public long getSaveDownloadCount() {
        return this.saveDownloadCount;
    }
    
    public void interrupt() {
        this.isInterrupt = true;
    }
    
    public boolean isInterrupt() {
        return this.isInterrupt;
    }
}
