package com.belrivel.adsdk.support.retry;

/**
 * A request repeated on a schedule until it succeeds: startRetry begins, execute makes one
 * attempt, recover schedules the next one after a failure.
 */
public interface IRetry {
    void startRetry();

    void execute();

    void recover();
}
