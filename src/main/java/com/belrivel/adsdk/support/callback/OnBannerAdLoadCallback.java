package com.belrivel.adsdk.support.callback;

/**
 * Events of a banner ad load.
 */
public interface OnBannerAdLoadCallback {
    void onAdLoadSuccess();

    void onAdLoadFailed(String code, String message);

    void onAdExposure();

    void onAdClick();

    void onADClosed();
}
