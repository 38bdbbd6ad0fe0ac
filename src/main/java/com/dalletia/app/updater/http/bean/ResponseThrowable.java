/*
 * An exception that carries a numeric code and a failure message, built either from raw values or
 * from a `ServerResponse`'s code and message. The constructors that take a cause pass only the
 * cause to `super`, so `getMessage()` then comes from the cause and not from `failureMsg`.
 */
package com.dalletia.app.updater.http.bean;

import com.dalletia.app.updater.http.ServerResponse;

public class ResponseThrowable extends Exception {
    /**
     * `HttpTask` uses -1 here for failures that have no server or HTTP code.
     */
    private int code;

    private String failureMsg;

    public ResponseThrowable(int code, String failureMsg, Throwable cause) {
        super(cause);
        this.code = code;
        this.failureMsg = failureMsg;
    }

    public ResponseThrowable(ServerResponse<?> result, Throwable cause) {
        super(cause);
        this.code = result.getCode();
        this.failureMsg = result.getMessage();
    }

    public ResponseThrowable(ServerResponse<?> result) {
        super(result.getMessage());
        this.code = result.getCode();
        this.failureMsg = result.getMessage();
    }

    public ResponseThrowable(int code, String failureMsg) {
        super(failureMsg);
        this.code = code;
        this.failureMsg = failureMsg;
    }
}
