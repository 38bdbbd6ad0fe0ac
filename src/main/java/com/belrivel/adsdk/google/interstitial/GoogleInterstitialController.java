/*
 * Loads Google interstitial ads for one placement and hands them to the shared callback. doInit
 * builds the request, and onLoadAd starts a load with the base class's Activity and posId. The
 * inner load callback then either wraps the loaded ad in GoogleInterstitialAd, stores the wrapper
 * in mAdMap keyed by the raw ad and reports onAdReady, or turns the SDK error into a string code
 * and message for notifyAdLoadFailed.
 */
package com.belrivel.adsdk.google.interstitial;

import android.app.Activity;

import com.belrivel.adsdk.support.base.BelrivelBaseInterstitialAdController;
import com.belrivel.adsdk.support.base.IEcokInterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class GoogleInterstitialController extends BelrivelBaseInterstitialAdController<InterstitialAd> {

    private AdRequest mAdRequest;

    public GoogleInterstitialController(Activity activity, String posId) {
        super(activity, posId);
    }

    @Override
    protected void onLoadAd() {
        if (mActivity == null) return;
        // The request built in doInit is passed here, so doInit must have run first or the field
        // is still null.
        InterstitialAd.load(mActivity, posId, mAdRequest, new GoogleInterstitialAdListenerImp());
    }

    @Override
    protected void doInit() {
        mAdRequest = new AdRequest.Builder().setHttpTimeoutMillis(15000).build();
    }

    @Override
    public void notifyAdLoadFailed(String code, String msg) {
        if (mAdLoadCallback != null) {
            mAdLoadCallback.onAdLoadFailed(code, msg);
        }
    }

    @Override
    public String getAdPlatform() {
        return "google";
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    protected void onAdItemDestroy(InterstitialAd adItem) {
    }

    class GoogleInterstitialAdListenerImp extends InterstitialAdLoadCallback {

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            super.onAdLoaded(interstitialAd);
            // A result that arrives after the Activity is gone or finishing is dropped without any
            // callback, so the caller hears neither ready nor failure.
            if (mActivity == null || mActivity.isFinishing()) return;
            IEcokInterstitialAd adInfo = new GoogleInterstitialAd(mActivity,
                    interstitialAd);
            mAdMap.put(interstitialAd, adInfo);
            if (mAdLoadCallback != null) {
                mAdLoadCallback.onAdReady(adInfo);
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            super.onAdFailedToLoad(adError);
            notifyAdLoadFailed(String.valueOf(adError.getCode()),
                    adError.getMessage());
        }

    }

}
