package com.belrivel.adsdk.support.callback;

/**
 * Events of a splash ad load; onAdLoadFinished means the splash is over.
 */
public interface OnSplashAdLoadCallback {
    void onAdLoadSuccess();

    void onAdLoadFailed(String code, String message);

    void onAdExposure();

    void onAdClick();

    void onAdLoadFinished();

    void onTick(long millisUntilFinished);
}
