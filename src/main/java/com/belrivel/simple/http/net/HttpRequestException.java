package com.belrivel.simple.http.net;

/**
 * A request that failed: no connection, a timeout after all retries, or a status outside 2xx.
 */
public class HttpRequestException extends Exception {

    private final int code;

    public HttpRequestException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
