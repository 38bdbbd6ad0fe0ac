/*
 * Handle that cancels work through dispose() and reports whether it has been cancelled.
 */
package com.brisafen.http.net.disposables;

/**
 * 可取消的请求
 */
public interface Disposable {

    void dispose();

    boolean isDisposed();
}
