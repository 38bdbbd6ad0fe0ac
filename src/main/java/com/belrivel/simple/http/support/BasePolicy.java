package com.belrivel.simple.http.support;

/**
 * Timeout and retry rule of one request.
 */
public interface BasePolicy {

    int getCurrentTimeout();

    /**
     * Counts one retry and widens the timeout; false once no retry is left.
     */
    boolean retry();
}
