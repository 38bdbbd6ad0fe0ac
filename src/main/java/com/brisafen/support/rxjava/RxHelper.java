/*
 * Builds RxJava transformers that unwrap a BaseResponse stream, and every variant delegates to
 * transform. A non-success code ends the stream with an ApiException, and a success with data
 * emits that data. A success with null data asks a fallback supplier, and a null fallback also
 * ends the stream in error. The chain subscribes on the io scheduler and delivers on the main
 * thread.
 */
package com.brisafen.support.rxjava;

import android.text.TextUtils;

import com.brisafen.support.entity.BaseResponse;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 拆开 BaseResponse: 成功码给出 data, 其他码以 ApiException(服务端 msg) 结束; 请求在 io 线程, 结果回到主线程
 */
public class RxHelper {

    /** 服务端表示未登录 / 登录失效的码 */
    public static final String NOT_LOGIN_CODE = "401";

    public static class ApiException extends RuntimeException {
        private final String code;

        public ApiException(String code, String msg) {
            super(msg);
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * @param clazz 成功但 data 为空时给出的类型 (new clazz()), 为 null 时以错误结束
     */
    public static <T> ObservableTransformer<BaseResponse<T>, T> handleResult(Class<T> clazz) {
        return handleResult(clazz, false);
    }

    /**
     * @param isNeedLogin 需要登录的接口: 服务端回未登录码时提示先登录
     */
    public static <T> ObservableTransformer<BaseResponse<T>, T> handleResult(final Class<T> clazz, final boolean isNeedLogin) {
        // The fallback builds a new instance by reflection; a class without an accessible no-arg
        // constructor makes call() throw, and that exception ends the stream.
        return transform(isNeedLogin, () -> clazz == null ? null : clazz.newInstance());
    }

    /**
     * 数据为 Boolean 时: 成功但 data 为空给出 false
     */
    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<BaseResponse<T>, T> handleResult2(final Class<T> clazz) {
        // Any class other than Boolean.class gets a null fallback, so empty data ends in the
        // no-data error.
        return transform(false, () -> clazz == Boolean.class ? (T) Boolean.FALSE : null);
    }

    /**
     * 数据为列表时: 成功但 data 为空给出空列表
     */
    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<BaseResponse<T>, T> handleResult3(final Class<T> clazz) {
        // A null class gives a new empty ArrayList; any other class is instantiated by reflection,
        // as in handleResult.
        return transform(false, () -> clazz == null ? (T) new ArrayList<>() : clazz.newInstance());
    }

    private static <T> ObservableTransformer<BaseResponse<T>, T> transform(final boolean isNeedLogin,
                                                                         final Callable<T> empty) {
        return upstream -> upstream.flatMap(response -> {
            if (!response.isSuccess()) {
                // The login prompt appears only when isNeedLogin is set and the code is "401";
                // otherwise the server's msg is used, or the generic network text when msg is null
                // or empty.
                String msg = isNeedLogin && NOT_LOGIN_CODE.equals(response.getCode()) ? "请先登录"
                        : TextUtils.isEmpty(response.getMsg()) ? "网络异常" : response.getMsg();
                return Observable.<T>error(new ApiException(response.getCode(), msg));
            }
            T data = response.getData() != null ? response.getData() : empty.call();
            if (data == null) {
                // Here the exception carries the success code, which separates a no-data result
                // from a server error.
                return Observable.<T>error(new ApiException(response.getCode(), "暂无数据"));
            }
            return Observable.just(data);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
