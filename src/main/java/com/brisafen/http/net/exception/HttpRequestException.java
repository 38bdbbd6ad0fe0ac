/*
 * Checked exception that carries a status code beside the message, so handlers can branch on
 * getStatus().
 */
package com.brisafen.http.net.exception;

/**
 * 请求失败: status 为 http 状态码, 连接失败时为 -1
 */
public class HttpRequestException extends Exception {

    private final int mStatus;

    public HttpRequestException(int status, String message) {
        super(message);
        mStatus = status;
    }

    public int getStatus() {
        return mStatus;
    }
}
