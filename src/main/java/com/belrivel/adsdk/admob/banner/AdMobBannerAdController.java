/*
 * Shows an ADMobGen banner through the SDK's banner controller: doInit creates the banner view,
 * and onLoadAd registers this class as its listener, adds it to the container and starts loading.
 * The view's callbacks are turned into calls on the base class's mAdLoadCallback, each guarded by
 * a null check and logged.
 */
package com.belrivel.adsdk.admob.banner;

import android.app.Activity;
import android.view.ViewGroup;

import cn.ixdania.admobgensdk.ad.banner.ADMobGenBannerView;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;

import com.belrivel.adsdk.support.base.BelrivelBaseBannerAdController;
import com.belrivel.adsdk.support.utils.LogUtils;

public class AdMobBannerAdController extends BelrivelBaseBannerAdController implements ADMobGenBannerAdListener {

    /**
     * Created in doInit; null until then.
     */
    private ADMobGenBannerView mAdMobGenBannerView;

    public static final String TAG = "AdMobBanner";

    public AdMobBannerAdController(Activity activity, String piaaId) {
        super(activity, piaaId);
    }

    @Override
    protected void onLoadAd(ViewGroup container) {
        // Needs doInit to have run first, or this dereferences null.
        mAdMobGenBannerView.setListener(this);
        mAdMobGenBannerView.setGdt2(true);

        // The view is attached to the container before loadAd is called.
        mAdContainer.addView(mAdMobGenBannerView);
        mAdMobGenBannerView.loadAd();
    }

    @Override
    public void notifyAdLoadSuccess() {
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onAdLoadSuccess();
        }
        LogUtils.i(TAG, "onAdLoadSuccess");
    }

    @Override
    protected void doInit() {
        mAdMobGenBannerView = new ADMobGenBannerView(mActivity, index);
    }

    @Override
    public void notifyAdLoadFailed(String code, String msg) {
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onAdLoadFailed(code, msg);
        }
        LogUtils.i(TAG, "onAdLoadFailed");
    }

    @Override
    public String getAdPlatform() {
        return "dalletia";
    }

    @Override
    public void onADExposure() {
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onAdExposure();
        }
        LogUtils.i(TAG, "onADExposure");
    }

    @Override
    public void onADFailed(String errorMsg) {
        // The listener gives no code, so failures are reported with code "-1".
        notifyAdLoadFailed("-1", errorMsg);
    }

    @Override
    public void onADReceiv() {
        notifyAdLoadSuccess();
    }

    @Override
    public void onADClick() {
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onAdClick();
        }
        LogUtils.i(TAG, "onADClick");
    }

    /**
     * 关闭广告
     */
    @Override
    public void onAdClose() {
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onADClosed();
        }
        LogUtils.i(TAG, "onAdClose");
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the banner view is destroyed if doInit ever created it.
        super.destroy();
        if (mAdMobGenBannerView != null) {
            mAdMobGenBannerView.destroy();
        }
    }
}
