/*
 * An information-ad controller that never loads an ad: each load request fails at once through the
 * load callback, while init and per-item destroy do nothing because no ad is ever created.
 */
package com.belrivel.adsdk.none.information;

import android.app.Activity;
import android.text.TextUtils;

import com.belrivel.adsdk.support.base.BelrivelBaseCacheInformationAdController;

public class EmptyInformationController extends BelrivelBaseCacheInformationAdController {
    private String adPlatform;
    public EmptyInformationController(Activity activity, String posId, String adPlatform) {
        super(activity, posId);
        this.adPlatform = adPlatform;
    }

    public EmptyInformationController(Activity activity, String posId) {
        super(activity, posId);
    }

    @Override
    protected void onLoadAd() {
        // Fails with code "-1" within this call, so the callback fires before onLoadAd returns.
        notifyAdLoadFailed("-1","广告加载失败");
    }

    @Override
    protected void onAdItemDestroy(Object adView) {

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
        // Reports "none" when no platform was given, for example through the two-argument
        // constructor.
        return TextUtils.isEmpty(adPlatform) ? "none" : adPlatform;
    }
}
