package com.dalletia.app.updater.http;

/**
 * Envelope of the update API: code 0 = success.
 */
public class ServerResponse<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
