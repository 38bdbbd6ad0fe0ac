/*
 * Adapts ADSuyiInterstitialAd to the base interstitial controller. doInit creates the platform ad,
 * and onLoadAd attaches a listener and requests an ad for posId. doInit must run first, because
 * onLoadAd dereferences interstitialAd. In the listener, onAdReceive wraps each
 * ADSuyiInterstitialAdInfo in an AdSuyiInterstitialAd and stores it in mAdMap. The ready, expose,
 * click and close callbacks look that wrapper up and forward it to mAdLoadCallback. destroy
 * detaches the listener and releases the platform ad, while onAdItemDestroy releases a single ad
 * info.
 */
package com.belrivel.adsdk.adsuyi.interstitial;

import android.app.Activity;

import cn.zalretro.adsuyi.ad.ADSuyiInterstitialAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiInterstitialAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;

import com.belrivel.adsdk.adsuyi.interstitial.entity.AdSuyiInterstitialAd;
import com.belrivel.adsdk.support.base.BelrivelBaseInterstitialAdController;
import com.belrivel.adsdk.support.base.IEcokInterstitialAd;
import com.belrivel.adsdk.support.utils.LogUtils;

public class AdSuyiInterstitialController extends BelrivelBaseInterstitialAdController<ADSuyiInterstitialAdInfo> {
    private static String TAG = "AdSuyiInterstitialController";
    private ADSuyiInterstitialAd interstitialAd;

    public AdSuyiInterstitialController(Activity activity, String posId) {
        super(activity, posId);
    }

    @Override
    protected void onLoadAd() {
        // Each load installs a fresh listener, replacing any earlier one on the same ad object.
        interstitialAd.setListener(new ADSuyiNativeAdListenerImp());
        interstitialAd.loadAd(posId);
    }

    @Override
    protected void doInit() {
        interstitialAd = new ADSuyiInterstitialAd(mActivity);
    }

    @Override
    public void notifyAdLoadFailed(String code, String msg) {
        // The callback may be unset, and the failure is logged either way.
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onAdLoadFailed(code, msg);
        }
        LogUtils.i(TAG, "onAdLoadFailed code =  " + code + " msg = " + msg);
    }

    @Override
    public String getAdPlatform() {
        return "adSuyi";
    }

    @Override
    public void destroy() {
        super.destroy();
        // Null when doInit never ran, so the cleanup is skipped.
        if (interstitialAd != null) {
            // The listener is cleared before release so this controller stops receiving the ad's
            // callbacks.
            interstitialAd.setListener(null);
            interstitialAd.release();
        }
    }

    @Override
    protected void onAdItemDestroy(ADSuyiInterstitialAdInfo adInfo) {
        // Receives one ad info at a time and releases only that info, leaving the shared
        // interstitialAd alone.
        adInfo.release();
    }

    class ADSuyiNativeAdListenerImp implements ADSuyiInterstitialAdListener {

        @Override
        public void onAdReady(ADSuyiInterstitialAdInfo adInfo) {
            // Uses the wrapper stored by onAdReceive, and an info never received yields null, so
            // nothing is forwarded, though the event is still logged.
            IEcokInterstitialAd interstitialAd = mAdMap.get(adInfo);
            if (mAdLoadCallback != null && interstitialAd != null) {
                mAdLoadCallback.onAdReady(interstitialAd);
            }
            LogUtils.i(TAG, "onAdReady ");
        }

        @Override
        public void onAdReceive(ADSuyiInterstitialAdInfo adInfo) {
            // The wrapper is put into the map before the callback fires, so later ready, expose,
            // click and close events for the same info can find it.
            IEcokInterstitialAd adSuyiInterstitialAd = new AdSuyiInterstitialAd(mActivity, adInfo);
            mAdMap.put(adInfo, adSuyiInterstitialAd);
            if (mAdLoadCallback != null) {
                mAdLoadCallback.onAdReceive(adSuyiInterstitialAd);
            }
            LogUtils.i(TAG, "onAdReceive ");
        }

        @Override
        public void onAdExpose(ADSuyiInterstitialAdInfo adInfo) {
            IEcokInterstitialAd interstitialAd = mAdMap.get(adInfo);
            if (mAdLoadCallback != null && interstitialAd != null) {
                mAdLoadCallback.onAdExpose(interstitialAd);
            }
            LogUtils.i(TAG, "onAdExpose ");
        }

        @Override
        public void onAdClick(ADSuyiInterstitialAdInfo adInfo) {
            IEcokInterstitialAd interstitialAd = mAdMap.get(adInfo);
            if (mAdLoadCallback != null && interstitialAd != null) {
                mAdLoadCallback.onAdClick(interstitialAd);
            }
            LogUtils.i(TAG, "onAdClick ");
        }

        @Override
        public void onAdClose(ADSuyiInterstitialAdInfo adInfo) {
            IEcokInterstitialAd interstitialAd = mAdMap.get(adInfo);
            if (mAdLoadCallback != null && interstitialAd != null) {
                mAdLoadCallback.onAdClose(interstitialAd);
            }
            LogUtils.i(TAG, "onAdClose ");
        }

        @Override
        public void onAdFailed(ADSuyiError error) {
            // The platform's numeric error code is turned into a string to fit the failure
            // signature shared with the base controller.
            notifyAdLoadFailed(String.valueOf(error.getCode()), error.getError());
        }
    }
}
