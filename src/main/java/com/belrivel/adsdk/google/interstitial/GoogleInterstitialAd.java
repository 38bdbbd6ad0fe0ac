/*
 * Wraps a loaded Google interstitial with the Activity it is shown over, behind the shared
 * interstitial interface the controller hands out.
 */
package com.belrivel.adsdk.google.interstitial;

import android.app.Activity;

import com.belrivel.adsdk.support.base.IEcokInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class GoogleInterstitialAd implements IEcokInterstitialAd {
    private Activity mActivity;
    private InterstitialAd interstitialAdInfo;

    public GoogleInterstitialAd(Activity activity, InterstitialAd ad) {
        this.mActivity = activity;
        interstitialAdInfo = ad;
    }

    @Override
    public void destroy() {
        // Only the Activity is dropped; after this, render skips showing because of its null
        // check.
        mActivity = null;
    }

    @Override
    public void render() {
        if (mActivity != null && interstitialAdInfo != null) {
            interstitialAdInfo.show(mActivity);
        }
    }

    @Override
    public String getAdPlatform() {
        return "google";
    }

}
