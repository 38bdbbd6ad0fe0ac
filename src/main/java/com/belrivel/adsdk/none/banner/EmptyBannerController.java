/*
 * A banner controller that never loads an ad: each load request is answered at once with a failure
 * sent to the load callback, while success notification and init do nothing.
 */
package com.belrivel.adsdk.none.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.belrivel.adsdk.support.base.BelrivelBaseBannerAdController;

public class EmptyBannerController extends BelrivelBaseBannerAdController {
    private String adPlatform;
    public EmptyBannerController(Activity activity, String posId, String adPlatform) {
        super(activity, posId);
        this.adPlatform = adPlatform;
    }

    public EmptyBannerController(Activity activity, String posId) {
        super(activity, posId);
    }

    @Override
    protected void onLoadAd(ViewGroup adCacheContainer) {
        // Fails synchronously with code "-1" and never touches the container.
        notifyAdLoadFailed("-1","广告加载失败");
    }

    @Override
    public void notifyAdLoadSuccess() {

    }

    @Override
    protected void doInit() {

    }

    @Override
    public void notifyAdLoadFailed(String code, String errMsg) {
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onAdLoadFailed(code, errMsg);
        }
    }

    @Override
    public String getAdPlatform() {
        // With the two-argument constructor adPlatform stays null, so this reports "none".
        return TextUtils.isEmpty(adPlatform) ? "none" : adPlatform;
    }
}
