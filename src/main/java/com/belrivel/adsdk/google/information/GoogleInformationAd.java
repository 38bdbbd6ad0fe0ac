/*
 * Adapts one Google native ad to EcokInformationAd. Its view is a plain TextView created empty in
 * the constructor; render fills it with the headline. It reports "google", the key Platform maps
 * to the Mobile Ads SDK class.
 */
package com.belrivel.adsdk.google.information;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belrivel.adsdk.support.base.EcokInformationAd;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Wraps one Google native ad: its view shows the ad's headline once rendered.
 */
public class GoogleInformationAd extends EcokInformationAd {
    private final NativeAd mNativeAd;
    private final TextView mAdView;

    public GoogleInformationAd(Activity activity, NativeAd nativeAd) {
        this.mNativeAd = nativeAd;
        this.mAdView = new TextView(activity);
    }

    @Override
    public View getAdView() {
        return mAdView;
    }

    @Override
    public void render() {
        // Nothing appears until render runs; calling it again just sets the same headline again.
        mAdView.setText(mNativeAd.getHeadline());
    }

    @Override
    public void onDestroy() {
        // Only the native ad is destroyed; the TextView keeps its last text until it is removed.
        mNativeAd.destroy();
    }

    @Override
    public String getAdPlatform() {
        return "google";
    }
}
