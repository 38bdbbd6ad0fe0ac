package com.selroza.downloadfile;

public interface DownloadObserver {

    enum DownloadState {
        START, ING, END
    }

    /**
     * @param success false once the download or its signature check failed
     * @param percent downloaded share of the file, 0 to 100
     */
    void done(boolean success, int percent, DownloadState state);
}
