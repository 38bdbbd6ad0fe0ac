package com.belrivel.simple.http.task;

/**
 * A request that can be cancelled; a disposed request calls no callback.
 */
public interface Disposable {

    void dispose();

    boolean isDisposed();
}
