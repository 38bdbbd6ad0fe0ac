/*
 * Loads a Google app-open ad for one placement and shows it as soon as it arrives, reporting
 * through the shared splash callback. onLoadAd builds the load callback and starts a portrait load
 * with the application context. When the ad loads, full-screen callbacks are attached, isShowingAd
 * is set and the ad is shown over the Activity. The shown event maps to onAdLoadSuccess, dismissal
 * to onAdLoadFinished, and load or show failures to notifyAdLoadFailed with code -1.
 */
package com.belrivel.adsdk.google.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.belrivel.adsdk.support.base.BelrivelBaseSplashAdController;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class GoogleSplashAdController extends BelrivelBaseSplashAdController {

    private AdRequest request;
    private boolean isShowingAd; // 是否正在启动一个广告

    public GoogleSplashAdController(Activity activity, String posId) {
        super(activity, posId);
    }

    @Override
    public void onLoadAd(ViewGroup adContainer) {
        final AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {

            @Override
            public void onAdLoaded(final AppOpenAd ad) {
                // An ad that loads while another is on screen, or after the Activity is gone or
                // finishing, is dropped without callbacks and never shown.
                if (!isShowingAd && mActivity != null && !mActivity.isFinishing()) {
                    ad.setFullScreenContentCallback(new FullScreenContentCallback() {

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Resetting the flag on dismissal and on show failure lets a later
                            // loaded ad be shown; otherwise every later load would be skipped.
                            isShowingAd = false;
                            if (mAdLoadCallback != null) {
                                mAdLoadCallback.onAdLoadFinished();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            isShowingAd = false;
                            notifyAdLoadFailed("-1", "google onAdFailedToShowFullScreenContent failed");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            if (mAdLoadCallback != null) {
                                mAdLoadCallback.onAdLoadSuccess();
                            }
                        }
                    });
                    isShowingAd = true;
                    ad.show(mActivity);

                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                if (mAdLoadCallback != null) {
                    notifyAdLoadFailed("-1", "google load failed");
                }
            }
        };

        if (mActivity != null && mActivity.getApplicationContext() != null) {
            // The application context is passed to the load, while show later uses the Activity
            // itself.
            AppOpenAd.load(mActivity.getApplicationContext(), posId, request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }
    }

    @Override
    public void onLoadAd(ViewGroup adContainer, boolean isDelay) {
        // The two-argument form takes the same load path as the one-argument form.
        onLoadAd(adContainer);
    }

    @Override
    protected void doInit() {
        request = getAdRequest();
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().setHttpTimeoutMillis(15000).build();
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
}
