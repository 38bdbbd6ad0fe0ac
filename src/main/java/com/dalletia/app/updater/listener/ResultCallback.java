/*
 * Callback for a request's value, its failure and its end.
 */
package com.dalletia.app.updater.listener;

import com.dalletia.app.updater.http.bean.ResponseThrowable;

public interface ResultCallback<T> {

    void onResponse(T t);

    void onFailure(ResponseThrowable responseThrowable);

    void onFinish();
}
