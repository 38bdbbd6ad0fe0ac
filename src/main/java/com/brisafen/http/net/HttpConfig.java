/*
 * Mutable holder for a retry count and connect and read timeouts, defaulting to 1 retry and 15000
 * for each timeout; the setters store any int unchecked, so the caller must keep values sensible.
 */
package com.brisafen.http.net;

/**
 * 超时与重试次数
 */
public class HttpConfig {

    private int mRetryCount = 1;
    private int mConnectTimeout = 15000;
    private int mReadTimeout = 15000;

    public int getRetryCount() {
        return mRetryCount;
    }

    public void setRetryCount(int retryCount) {
        mRetryCount = retryCount;
    }

    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        mConnectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return mReadTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        mReadTimeout = readTimeout;
    }
}
