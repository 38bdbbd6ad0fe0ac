/*
 * Base Observer for request streams: each emitted item goes to onSuccess, and an error is turned
 * into a message and sent to one of the onError overloads. onFinish runs after the error path and
 * after completion. Subclasses must supply onSuccess and onError(String), and may override
 * onError(code, message) to act on the server's error code.
 */
package com.brisafen.support.rxjava;

import com.google.gson.JsonParseException;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * 请求结果的观察者: 数据交给 onSuccess, 任何错误转成一句提示交给 onError, 结束时 onFinish
 */
public abstract class RxObserver<T> implements Observer<T> {

    /**
     * The Disposable is ignored, so this observer cannot cancel its own subscription.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Server errors keep their code through the two-argument overload; every other throwable
        // is reduced to a message by getErrorMessage.
        if (e instanceof RxHelper.ApiException) {
            onError(((RxHelper.ApiException) e).getCode(), e.getMessage());
        } else {
            onError(getErrorMessage(e));
        }
        // Runs after either overload, so a failed request ends in onFinish just as a completed one
        // does through onComplete.
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    protected abstract void onSuccess(T t);

    public abstract void onError(String errorMsg);

    /**
     * 服务端回了错误码时; 默认只给提示
     */
    public void onError(String errorCode, String errorMsg) {
        // Default drops the code, so subclasses that don't override this see server errors as a
        // message only.
        onError(errorMsg);
    }

    /**
     * 成功或失败后都会被调用
     */
    public void onFinish() {
    }

    /**
     * Maps a throwable to a user-facing message by type; the checks run in order and the first
     * match wins.
     */
    static String getErrorMessage(Throwable e) {
        if (e instanceof RxHelper.ApiException) {
            return e.getMessage();
        } else if (e instanceof HttpException) {
            // Includes the HTTP status code, e.g. a 404 response gives the network-error text
            // followed by (404).
            return "网络异常(" + ((HttpException) e).code() + ")";
        } else if (e instanceof JsonParseException) {
            return "数据解析异常";
        } else if (e instanceof IOException) {
            return "网络连接失败，请检查网络";
        }
        // Anything not matched above, including a null throwable, gets the generic message.
        return "未知错误";
    }
}
