package com.belrivel.mcabtest.support.net.okhttp;

/**
 * 可取消的 OkHttp 请求
 */
public interface OkHttpDisposable {

    void dispose();

    boolean isDisposed();
}
