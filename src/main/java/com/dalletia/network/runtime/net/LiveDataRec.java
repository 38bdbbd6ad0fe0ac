/*
 * Result record handed to observers of network and cache requests: it carries a status, error
 * code, success flag, message, total, paging flag, data, tag, exception and cache flags, and
 * serves them through IBaseResponse. All constructors are private, so instances come from the
 * nested Build, whose build() fills a default message and adjusts the code according to the
 * status. newBuild copies an existing record back into a builder so a changed copy can be made.
 * setCache instead changes the record in place, mapping a cache mode to one of the cache statuses.
 * isSuccessStatus and isCacheSuccessStatus group the Status values for callers.
 */
package com.dalletia.network.runtime.net;

import android.content.Context;
import android.text.TextUtils;

import com.dalletia.network.mvvm.net.IBaseResponse;
import com.dalletia.network.runtime.NetworkContext;
import com.dalletia.network.runtime.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 生命周期安全的返回
 */
public class LiveDataRec<T> implements IBaseResponse<T> {

    /**
     * These are public, static and not final, and build() compares against them when it runs, so
     * reassigning them changes how codes are adjusted.
     */
    public static int SUCCESS = 0;
    public static int TOKEN_FAILURE = 1001;
    public static int FAILURE = -1;

    /**
     * With SOURCE retention the annotation exists only for checking int arguments at compile time;
     * at runtime status is a plain int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
        int NETWORK_SUCCESS = 0;
        int NETWORK_ERROR_DATABASE_SUCCESS = NETWORK_SUCCESS + 1;
        int DATABASE_SUCCESS = NETWORK_SUCCESS + 2;
        int FIRST_CACHE_THEN_NETWORK_CACHE_SUCCESS = NETWORK_SUCCESS + 3;
        int IF_NONE_CACHE_REQUEST_CACHE_SUCCESS = NETWORK_SUCCESS + 4;
        int REQUEST_FAILED_READ_CACHE_CACHE_SUCCESS = NETWORK_SUCCESS + 5;

        /**
         * No constant here takes the value 6 or 8.
         */
        int FIRST_CACHE_THEN_NETWORK_CACHE_SUCCESS_NETWORK_SUCCESS = NETWORK_SUCCESS + 7;
        int FIRST_CACHE_THEN_NETWORK_CACHE_SUCCESS_NETWORK_ERROR = NETWORK_SUCCESS + 9;

        //业务通用的 消息
        int ERROR = NETWORK_SUCCESS + 10; // 页面或数据发生错误
        int LOADING = NETWORK_SUCCESS + 11; // 页面 或数据正在加载中
    }

    private int status; //数据状态值
    private int code; //数据错误码
    private boolean isSuccess;
    private String msg;
    private int total;
    private boolean hasMore; // 当前页请求数据后，后续是否还可能有数据
    private T data;
    private Object tag;
    private Throwable exception;
    private boolean isCache;
    private int cacheMode = 0;

    /**
     * This leaves isCache false, cacheMode 0, exception null and hasMore false.
     */
    private LiveDataRec(@Status int status, int code, boolean isSuccess, String msg, int total, T data, Object tag) {
        this.status = status;
        this.code = code;
        this.isSuccess = isSuccess;
        this.msg = msg;
        this.total = total;
        this.data = data;
        this.tag = tag;
    }

    /**
     * build() uses this constructor, so every built record sets all of its fields here.
     */
    private LiveDataRec(@Status int status, int code, boolean isSuccess, String msg, int total, T data, boolean isCache, int cacheMode, Object tag, Throwable exception, boolean hasMore) {
        this.status = status;
        this.code = code;
        this.isSuccess = isSuccess;
        this.msg = msg;
        this.total = total;
        this.data = data;
        this.isCache = isCache;
        this.cacheMode = cacheMode;
        this.tag = tag;
        this.exception = exception;
        this.hasMore = hasMore;
    }

    private LiveDataRec(@Status int status, int code, boolean isSuccess, String msg, int total, T data, boolean isCache, int cacheMode, Object tag, boolean hasMore) {
        this.status = status;
        this.code = code;
        this.isSuccess = isSuccess;
        this.msg = msg;
        this.total = total;
        this.data = data;
        this.isCache = isCache;
        this.cacheMode = cacheMode;
        this.tag = tag;
        this.hasMore = hasMore;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(@Status int status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isLoadingStatus() {
        return status == Status.LOADING;
    }

    /**
     * Cache-only statuses and FIRST_CACHE_THEN_NETWORK_CACHE_SUCCESS_NETWORK_ERROR return false
     * here; the cache statuses are grouped by isCacheSuccessStatus instead.
     */
    public boolean isSuccessStatus() {
        return status == Status.NETWORK_SUCCESS
                || status == Status.NETWORK_ERROR_DATABASE_SUCCESS
                || status == Status.DATABASE_SUCCESS
                || status == Status.FIRST_CACHE_THEN_NETWORK_CACHE_SUCCESS_NETWORK_SUCCESS;
    }

    /**
     * These are the three statuses setCache can assign, for cache modes 1, 3 and 4.
     */
    public boolean isCacheSuccessStatus() {
        return status == Status.FIRST_CACHE_THEN_NETWORK_CACHE_SUCCESS
                || status == Status.IF_NONE_CACHE_REQUEST_CACHE_SUCCESS
                || status == Status.REQUEST_FAILED_READ_CACHE_CACHE_SUCCESS;
    }

    /**
     * 获取当前数据源来自哪里
     */
    public int getCacheMode() {
        return cacheMode;
    }

    /***
     * 表明该结果是否是缓存数据
     */
    public boolean isCache() {
        return isCache;
    }

    /**
     * 设置缓存
     */
    public LiveDataRec<T> setCache(boolean cache, int cacheMode) {
        isCache = cache;
        this.cacheMode = cacheMode;
        if (isCache) {
            switch (cacheMode) {
                case 1:
                    status = Status.FIRST_CACHE_THEN_NETWORK_CACHE_SUCCESS;
                    break;
                case 3:
                    status = Status.IF_NONE_CACHE_REQUEST_CACHE_SUCCESS;
                    break;
                case 4:
                    status = Status.REQUEST_FAILED_READ_CACHE_CACHE_SUCCESS;
                    break;
                default:
                    break;
            }
            if (TextUtils.isEmpty(msg)) {
                Context context = NetworkContext.context();
                msg = context != null ? context.getString(R.string.api_cache_is_get_success) : "缓存获取成功";
            }
        }
        return this;
    }

    /**
     * Copies every field except isCache and cacheMode, so the copy built from this builder has
     * isCache false and cacheMode 0 unless setCache is called on it. build() also runs its default
     * message and code adjustments again.
     */
    public Build<T> newBuild() {
        return new Build<T>(status)
                .setCode(code, isSuccess)
                .setMsg(msg)
                .setData(data)
                .setTag(tag)
                .setThrowable(exception)
                .setHasMore(hasMore)
                .setTotal(total);
    }

    /**
     * Same as newBuild(), but the given status replaces the record's own, which changes how
     * build() adjusts the message and code.
     */
    public Build<T> newBuild(@Status int status) {
        return new Build<T>(status)
                .setCode(code, isSuccess)
                .setMsg(msg)
                .setData(data)
                .setTag(tag)
                .setThrowable(exception)
                .setHasMore(hasMore)
                .setTotal(total);
    }

    @Override
    public int code() {
        return code;
    }

    @Override
    public String msg() {
        return msg;
    }

    @Override
    public T data() {
        return data;
    }

    @Override
    public boolean isSuccess() {
        return isSuccess;
    }

    @Override
    public int total() {
        return total;
    }

    @Override
    public Object tag() {
        return tag;
    }

    @Override
    public Throwable exception() {
        return exception;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    public static class Build<T> {
        private @Status int status;
        /**
         * The code defaults to SUCCESS (0) while isSuccess defaults to false; setCode sets them
         * together.
         */
        private int code = SUCCESS;
        private String msg;
        private boolean isSuccess;
        private boolean hasMore; // 当前页请求数据后，后续是否还可能有数据
        private int total = 0;
        private T data;
        private Object tag;
        private Throwable exception;
        private boolean isCache;
        private int cacheMode = 0;

        public Build(@Status int status) {
            this.status = status;
        }

        /**
         * When oldData is a LiveDataRec its own status, isCache and cacheMode are kept and
         * newStatus is ignored; any other IBaseResponse takes newStatus. data and hasMore are not
         * copied either way. A null oldData fails at oldData.code().
         */
        public Build(IBaseResponse<?> oldData, @Status int newStatus) {
            if (oldData instanceof LiveDataRec) {
                LiveDataRec<?> res = (LiveDataRec<?>) oldData;
                status = res.status;
                isCache = res.isCache;
                cacheMode = res.cacheMode;
            } else {
                status = newStatus;
            }

            setCode(oldData.code(), oldData.isSuccess());
            setMsg(oldData.msg());
            setTag(oldData.tag());
            setThrowable(oldData.exception());
            setTotal(oldData.total());
            // data 根据实际情况进行设定
        }

        public Build<T> setCode(int code, boolean isSuccess) {
            this.code = code;
            this.isSuccess = isSuccess;
            return this;
        }

        public Build<T> setCache(boolean cache, int cacheMode) {
            isCache = cache;
            this.cacheMode = cacheMode;
            return this;
        }

        public Build<T> setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Build<T> setTotal(int total) {
            this.total = total;
            return this;
        }

        public Build<T> setData(T data) {
            this.data = data;
            return this;
        }

        public Build<T> setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Build<T> setThrowable(Throwable throwable) {
            this.exception = throwable;
            return this;
        }

        public Build<T> setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
            return this;
        }

        /**
         * build() fills defaults according to status. Example: new Build<>(Status.ERROR).build()
         * with code 0 yields code -1 and the api_request_error text. LOADING is handled the same
         * way with the loading text. The three plain success statuses turn a code of -1 into 0 and
         * fill the success text. Cache statuses and values 7 and 9 pass unchanged, and isSuccess
         * is never altered.
         */
        public LiveDataRec<T> build() {
            // This may be null; each branch then falls back to a fixed text instead of a resource
            // string.
            Context context = NetworkContext.context();
            switch (status) {
                case Status.ERROR:
                    if (TextUtils.isEmpty(msg)) {
                        this.msg = context != null ? context.getString(R.string.api_request_error) : "服务端错误";
                    }
                    if (this.code == SUCCESS) {
                        this.code = FAILURE;
                    }
                    break;
                case Status.LOADING:
                    if (TextUtils.isEmpty(msg)) {
                        this.msg = context != null ? context.getString(R.string.api_request_loading) : "加载中…";
                    }
                    if (this.code == SUCCESS) {
                        this.code = FAILURE;
                    }
                    break;
                case Status.DATABASE_SUCCESS:
                case Status.NETWORK_ERROR_DATABASE_SUCCESS:
                case Status.NETWORK_SUCCESS:
                    if (TextUtils.isEmpty(msg)) {
                        this.msg = context != null ? context.getString(R.string.api_request_success) : "成功";
                    }
                    if (code == FAILURE) {
                        code = SUCCESS;
                    }
                    break;
                default:
                    break;
            }
            // Because cacheMode and isCache come from the builder, they are set only when setCache
            // was called on it or when it was built from an existing LiveDataRec.
            return new LiveDataRec<>(status, code, isSuccess, msg, total, data, isCache, cacheMode, tag, exception, hasMore);
        }
    }
}
