/*
 * Loads a splash ad into a container the caller supplies and turns the SDK's splash events into
 * calls on the base controller's callback. Each load releases any earlier SDK splash ad and builds
 * a new one, sizes it from the global ad config when one exists, then attaches a listener and
 * loads by position id. Receive maps to load success, expose to exposure, close to load finished
 * and ticks to the countdown. Failures go through the base class's delayed failure notice. destroy
 * releases the current SDK ad before the base cleanup.
 */
package com.belrivel.adsdk.adsuyi.splash;

import android.app.Activity;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.ADSuyiSplashAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;

import com.belrivel.adsdk.BelrivelAdManager;
import com.belrivel.adsdk.support.base.BelrivelBaseSplashAdController;
import com.belrivel.adsdk.support.utils.LogUtils;

public class AdSuyiSplashAdController extends BelrivelBaseSplashAdController {

    private static final String TAG = "AdSuyiSplash";
    private ADSuyiSplashAd adSuyiSplashAd;


    public AdSuyiSplashAdController(Activity mActivity, String posId) {
        super(mActivity,posId);
    }

    @Override
    public void onLoadAd(ViewGroup container) {
        // Detaching and releasing the old ad first means a reload does not leave two SDK splash
        // ads sending events to the same callback.
        if(adSuyiSplashAd != null){
            adSuyiSplashAd.setListener(null);
            adSuyiSplashAd.release();
        }
        adSuyiSplashAd = new ADSuyiSplashAd(mActivity, container);
        // 沉浸式广告
        if(mActivity != null && BelrivelAdManager.instance().getAdConfig() != null
                && BelrivelAdManager.instance().getAdConfig().getConfig() != null){
            // Size and immersive mode are only set when an activity and a config exist; otherwise
            // the SDK gets neither. For example, a 1080x2340 screen with a logo height of 240 asks
            // for a 1080x2100 ad, which leaves the logo height uncovered.
            AdSuyiSplashConfig config = BelrivelAdManager.instance().getAdConfig().getConfig();
            int logoHeight = config.getSplashLogoHeight();
            int screenWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = mActivity.getResources().getDisplayMetrics().heightPixels;
            ADSuyiExtraParams adSuyiExtraParams = new ADSuyiExtraParams.Builder()
                    .adSize(new ADSuyiAdSize(screenWidth, screenHeight - logoHeight))
                    .build();
            adSuyiSplashAd.setLocalExtraParams(adSuyiExtraParams);
            adSuyiSplashAd.setImmersive(config.isImmersive());
        }


        adSuyiSplashAd.setListener(new ADSuyiAdListenerImp());
        adSuyiSplashAd.loadAd(posId);
    }

    @Override
    public void onLoadAd(ViewGroup container, boolean immersive) {
        if(adSuyiSplashAd != null){
            adSuyiSplashAd.setListener(null);
            adSuyiSplashAd.release();
        }
        adSuyiSplashAd = new ADSuyiSplashAd(mActivity, container);
        // 沉浸式广告
        if(mActivity != null && BelrivelAdManager.instance().getAdConfig() != null
                && BelrivelAdManager.instance().getAdConfig().getConfig() != null){
            AdSuyiSplashConfig config = BelrivelAdManager.instance().getAdConfig().getConfig();
            int logoHeight = config.getSplashLogoHeight();
            int screenWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = mActivity.getResources().getDisplayMetrics().heightPixels;
            ADSuyiExtraParams adSuyiExtraParams = new ADSuyiExtraParams.Builder()
                    .adSize(new ADSuyiAdSize(screenWidth, screenHeight - logoHeight))
                    .build();
            adSuyiSplashAd.setLocalExtraParams(adSuyiExtraParams);
            adSuyiSplashAd.setImmersive(config.isImmersive());
        }


        adSuyiSplashAd.setListener(new ADSuyiAdListenerImp());
        adSuyiSplashAd.loadAd(posId);
    }

    @Override
    protected void doInit() {

    }


    @Override
    public void notifyAdLoadFailed(String code, String msg) {
        if(mAdLoadCallback != null){
            mAdLoadCallback.onAdLoadFailed(code, msg);
        }
        LogUtils.i(TAG, "notifyAdLoadFailed code = "+code +" msg = "+msg );
    }

    @Override
    public String getAdPlatform() {
        return "adSuyi";
    }

    @Override
    public void destroy() {
        // The listener is cleared before release so that no late event reaches the callback, and
        // only then does the base cleanup run.
        if(adSuyiSplashAd != null){
            adSuyiSplashAd.setListener(null);
            adSuyiSplashAd.release();
        }
        super.destroy();
    }

    class ADSuyiAdListenerImp implements ADSuyiSplashAdListener{

        @Override
        public void onAdReceive(final ADSuyiAdInfo adInfo) {
            // The received adInfo is not passed on; the callback only learns that loading
            // succeeded.
            if(mAdLoadCallback != null){
                mAdLoadCallback.onAdLoadSuccess();
            }
            LogUtils.i(TAG, "onAdLoadSuccess");
        }

        @Override
        public void onAdExpose(ADSuyiAdInfo adInfo) {
            if(mAdLoadCallback != null){
                mAdLoadCallback.onAdExposure();
            }
            LogUtils.i(TAG, "onADExposure");

        }

        @Override
        public void onAdClick(ADSuyiAdInfo adInfo) {
            LogUtils.i(TAG, "onADClicked");
            if(mAdLoadCallback != null){
                mAdLoadCallback.onAdClick();
            }
        }

        @Override
        public void onAdClose(ADSuyiAdInfo adInfo) {
            // The callback's load-finished signal comes from closing the splash, not from
            // receiving the ad.
            if(mAdLoadCallback != null){
                mAdLoadCallback.onAdLoadFinished();
            }
            LogUtils.i(TAG, "onAdLoadFinished");
        }

        @Override
        public void onAdFailed(ADSuyiError adError) {
            // Unlike the reward controller, failures here use the base class's delayed notice
            // instead of calling notifyAdLoadFailed directly.
            notifyAdLoadFailedDelay(String.valueOf(adError.getCode()),adError.getError());
        }

        @Override
        public void onAdSkip(ADSuyiAdInfo adInfo) {

        }

        @Override
        public void onADTick(long millisUntilFinished) {
            // The remaining countdown in milliseconds is passed on unchanged.
            if(mAdLoadCallback != null){
                mAdLoadCallback.onTick(millisUntilFinished);
            }
        }

        @Override
        public void onReward(ADSuyiAdInfo adInfo) {
            LogUtils.i(TAG, "onReward");
        }
    }
}
