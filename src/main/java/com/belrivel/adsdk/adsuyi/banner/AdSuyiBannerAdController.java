package com.belrivel.adsdk.adsuyi.banner;

import android.app.Activity;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.ADSuyiBannerAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;

import com.belrivel.adsdk.support.base.BelrivelBaseBannerAdController;
import com.belrivel.adsdk.support.utils.LogUtils;

/**
 * Loads AdSuyi banner ads into the base controller's container. Each onLoadAd releases any
 * previous banner, builds a new one and registers an inner listener. That listener turns platform
 * events into mAdLoadCallback calls. destroy detaches and releases the current banner before the
 * base teardown.
 */
public class AdSuyiBannerAdController extends BelrivelBaseBannerAdController {

    private static final String TAG = "AdSuyiAd";

    private ADSuyiBannerAd mAdSuyiBannerAd;

    public AdSuyiBannerAdController(Activity activity, String posId) {
        super(activity, posId);
    }

    @Override
    protected void onLoadAd(ViewGroup adContainer) {
        // Clearing the old listener before release stops late callbacks from a discarded banner
        // from reaching the callback after a reload.
        if (mAdSuyiBannerAd != null){
            mAdSuyiBannerAd.setListener(null);
            mAdSuyiBannerAd.release();
        }
        // The banner is bound to the mAdContainer field held by the base class.
        mAdSuyiBannerAd = new ADSuyiBannerAd(mActivity,mAdContainer);
        mAdSuyiBannerAd.setListener(new ADSuyiBannerAdListenerImp());
        mAdSuyiBannerAd.loadAd(posId);
    }

    @Override
    public void notifyAdLoadSuccess() {
        if (mAdLoadCallback != null){
            mAdLoadCallback.onAdLoadSuccess();
        }
    }

    @Override
    protected void doInit() {

    }

    @Override
    public void notifyAdLoadFailed(String errorCode, String error) {
        if (mAdLoadCallback != null){
            mAdLoadCallback.onAdLoadFailed(errorCode,error);
        }
        LogUtils.i(TAG,"notifyAdLoadFailed code = " + errorCode +" msg = " + error);
    }

    @Override
    public String getAdPlatform() {
        return "adSuyi";
    }

    @Override
    public void destroy() {
        // The banner may be null if no load ever ran, hence the check.
        if (mAdSuyiBannerAd != null){
            mAdSuyiBannerAd.setListener(null);
            mAdSuyiBannerAd.release();
        }
        super.destroy();
    }

    /**
     * A non-static inner class, so its callbacks can reach mAdLoadCallback and the notify methods
     * of the enclosing controller.
     */
    class ADSuyiBannerAdListenerImp implements ADSuyiBannerAdListener{


        @Override
        public void onAdReceive(ADSuyiAdInfo adSuyiAdInfo) {
            // Banner 广告加载成功回调
            notifyAdLoadSuccess();
            LogUtils.i(TAG,"onAdLoadSuccess");
        }

        @Override
        public void onAdExpose(ADSuyiAdInfo adSuyiAdInfo) {
            // Banner 广告曝光回调
            if (mAdLoadCallback != null){
                mAdLoadCallback.onAdExposure();
            }
            LogUtils.i(TAG,"onADExposure");
        }

        @Override
        public void onAdClick(ADSuyiAdInfo adSuyiAdInfo){
            // Banner 广告点击回调
            if (mAdLoadCallback != null){
                mAdLoadCallback.onAdClick();
            }
            LogUtils.i(TAG,"onAdClick");
        }

        @Override
        public void onAdClose(ADSuyiAdInfo adSuyiAdInfo) {
            // Banner 广告关闭回调
            if (mAdLoadCallback != null){
                mAdLoadCallback.onADClosed();
            }
            LogUtils.i(TAG,"onADClosed");
        }

        @Override
        public void onAdFailed(ADSuyiError adSuyiError) {
            // Banner 广告异常回调
            notifyAdLoadFailed(String.valueOf(adSuyiError.getCode()),adSuyiError.getError());
        }
    }
}
