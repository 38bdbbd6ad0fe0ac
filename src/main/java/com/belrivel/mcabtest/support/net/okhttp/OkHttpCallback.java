/*
 * Gets the request's cancel handle, and either its result text or an error message.
 */
package com.belrivel.mcabtest.support.net.okhttp;

/**
 * OkHttp 请求回调, 在主线程被调用
 */
public interface OkHttpCallback {

    void onStart(OkHttpDisposable disposable);

    void onSuccess(String result);

    void onError(String msg);
}
