package com.belrivel.simple.http.net;

import com.belrivel.simple.http.task.Disposable;

/**
 * Callback of an asynchronous request, called on the main thread.
 */
public interface OnHttpCallback {

    void onStart(Disposable disposable);

    void onSuccess(String response);

    void onFailed(int code, String error);
}
