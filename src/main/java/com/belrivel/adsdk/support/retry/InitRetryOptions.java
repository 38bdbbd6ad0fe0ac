/*
 * Retry settings for platform initialization, adding the AdConfig with the per-platform accounts
 * that InitRequestRetry passes to SDKIniter on success.
 */
package com.belrivel.adsdk.support.retry;

import android.content.Context;

import com.belrivel.adsdk.support.entity.AdConfig;

public class InitRetryOptions extends BaseRetryOptions {
    /**
     * 各广告平台账号
     */
    private AdConfig adConfig;

    public InitRetryOptions(Context context, AdConfig adConfig) {
        // Default schedule: the first attempt runs at once, then the waits are 3000, 15000 and
        // 30000 ms.
        this(context, new int[]{0, 3000, 15000, 30000}, adConfig);
    }

    public InitRetryOptions(Context context, int[] retryDelayTimes, AdConfig adConfig) {
        super(context, retryDelayTimes);
        this.adConfig = adConfig;
    }

    /**
     * Leaves adConfig null until setAdConfig is called.
     */
    public InitRetryOptions(Context context, int[] retryDelayTimes) {
        super(context, retryDelayTimes);
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }
}
