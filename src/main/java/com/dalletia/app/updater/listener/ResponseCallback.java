/*
 * Gives ResultCallback implementations empty failure and finish handlers, so subclasses need only
 * handle the response.
 */
package com.dalletia.app.updater.listener;

import com.dalletia.app.updater.http.bean.ResponseThrowable;

/**
 * 功能描述：请求结果回调处理<br/>
 */
public abstract class ResponseCallback<T> implements ResultCallback<T> {

    @Override
    public void onFailure(ResponseThrowable responseThrowable) {

    }

    @Override
    public void onFinish() {

    }

}
