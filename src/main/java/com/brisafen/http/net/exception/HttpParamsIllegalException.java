/*
 * Checked exception raised when HTTP request parameters are invalid.
 */
package com.brisafen.http.net.exception;

/**
 * @description ：Http请求参数非法异常
 */
public class HttpParamsIllegalException extends Exception {

    public HttpParamsIllegalException(String message) {
        super(message);
    }

}
