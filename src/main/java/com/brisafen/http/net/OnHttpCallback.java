/*
 * Callback contract for an asynchronous request: a start notice carrying a Disposable to cancel
 * it, a success carrying the response, and a failure carrying a status and message.
 */
package com.brisafen.http.net;

import com.brisafen.http.bean.Response;
import com.brisafen.http.net.disposables.Disposable;

/**
 * 异步请求的回调, 在请求线程上被调用
 */
public interface OnHttpCallback {

    void onStart(Disposable disposable);

    void onSuccess(Response response);

    void onFailed(int status, String throwable);
}
