/*
 * Holds what a retry needs: a Context and an array of wait times in milliseconds, one entry per
 * attempt, which subclasses extend with their own data.
 */
package com.belrivel.adsdk.support.retry;

import android.content.Context;

public class BaseRetryOptions {
    /**
     * 重试时间间隔 单位毫秒
     */
    private int[] retryDelayTimes;

    private Context mContext;

    /**
     * The array is stored as given, not copied, so a caller that changes it later changes the
     * delays that are used.
     */
    public BaseRetryOptions(Context context, int[] retryDelayTimes) {
        mContext = context;
        this.retryDelayTimes = retryDelayTimes;
    }

    public int[] getRetryDelayTimes() {
        return retryDelayTimes;
    }

    public void setRetryDelayTimes(int[] retryDelayTimes) {
        this.retryDelayTimes = retryDelayTimes;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }
}
