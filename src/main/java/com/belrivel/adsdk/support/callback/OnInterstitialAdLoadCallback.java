/*
 * Events that follow a load carry the interstitial ad they concern. A failed load has no ad and so
 * reports only a code and a message.
 */
package com.belrivel.adsdk.support.callback;

import com.belrivel.adsdk.support.base.IEcokInterstitialAd;

/**
 * Events of an interstitial ad load.
 */
public interface OnInterstitialAdLoadCallback {
    void onAdReady(IEcokInterstitialAd ad);

    void onAdReceive(IEcokInterstitialAd ad);

    void onAdExpose(IEcokInterstitialAd ad);

    void onAdClick(IEcokInterstitialAd ad);

    void onAdClose(IEcokInterstitialAd ad);

    void onAdLoadFailed(String code, String message);
}
