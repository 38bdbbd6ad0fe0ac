package com.selroza.downloadfile;

/**
 * State of one download, handed to the observer on each chunk and at the end.
 */
public class FileResponse {

    public enum State {
        OK, BAD_URL, IO_ERROR, REQUEST_FAILED, TIME_OUT, PDF_VERIFY_FAILED, PDF_HASH_FAILED, PDF_SIGN_FAILED
    }

    public enum DownloadState {
        START, ING, END
    }

    private int responseCode;
    private State responseState = State.OK;
    private DownloadState downloadState = DownloadState.START;
    private long fileSize = -1;
    private long downloadedSize;

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public State getResponseState() {
        return responseState;
    }

    public void setResponseState(State responseState) {
        this.responseState = responseState;
    }

    public DownloadState getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(DownloadState downloadState) {
        this.downloadState = downloadState;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    /** 100 once the download ended; before, the share of the announced length (0 when it is unknown). */
    public int getDownloadPercent() {
        if (downloadState == DownloadState.END) return 100;
        if (fileSize <= 0) return 0;
        return (int) Math.min(100, downloadedSize * 100 / fileSize);
    }
}
