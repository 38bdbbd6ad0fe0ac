/*
 * Runs one request on a pool thread: it checks for disposal, posts onStart, makes the blocking
 * call through BasicNetwork, then posts onFailed or onSuccess to the handler's thread. The
 * disposed flag is written by dispose from any thread and read on both the pool and the handler
 * threads.
 */
package com.belrivel.simple.http.task;

import android.os.Handler;

import com.belrivel.simple.http.IRequest;
import com.belrivel.simple.http.net.BasicNetwork;
import com.belrivel.simple.http.net.HttpRequestException;
import com.belrivel.simple.http.net.OnHttpCallback;
import com.belrivel.simple.http.net.Response;

/**
 * Runs one request on a pool thread and posts its result to the request's callback through the
 * main-thread handler, unless the task was disposed meanwhile.
 */
public class HttpTask implements Runnable, Disposable {

    private final Handler handler;
    private final IRequest request;
    /**
     * volatile so a dispose made on another thread is seen here without locking.
     */
    private volatile boolean disposed;

    public HttpTask(Handler handler, IRequest request) {
        this.handler = handler;
        this.request = request;
    }

    @Override
    public void run() {
        final OnHttpCallback callback = request.getOnHttpCallback();
        // Disposal before the task starts skips the network call entirely.
        if (disposed) {
            return;
        }
        if (callback != null) {
            handler.post(() -> callback.onStart(this));
        }
        Response response = null;
        HttpRequestException failure = null;
        try {
            response = request.getMethod() == IRequest.Method.GET
                    ? BasicNetwork.get(request) : BasicNetwork.post(request);
        } catch (HttpRequestException e) {
            failure = e;
        }
        // Without a callback the request still runs and its result is dropped.
        if (callback == null) {
            return;
        }
        final Response result = response;
        final HttpRequestException error = failure;
        handler.post(() -> {
            // Checked again on the handler's thread, so a dispose between the call's end and
            // delivery suppresses both outcomes; dispose never interrupts a call in progress.
            if (disposed) {
                return;
            }
            if (error != null) {
                callback.onFailed(error.getCode(), error.getMessage());
            } else {
                callback.onSuccess(result.getBody());
            }
        });
    }

    @Override
    public void dispose() {
        disposed = true;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
