/*
 * Wraps one loaded Toutiao express ad as an EcokInformationAd, passing view lookup, render and
 * destroy straight to it, and tags it with platform "tt".
 */
package com.belrivel.adsdk.toutiao.information;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.belrivel.adsdk.support.base.EcokInformationAd;

public class ToutiaoInformationAd extends EcokInformationAd {

    private TTNativeExpressAd mNativeExpressAd;

    public ToutiaoInformationAd(TTNativeExpressAd nativeExpressAd) {
        mNativeExpressAd = nativeExpressAd;
    }

    @Override
    public View getAdView() {
        return mNativeExpressAd.getExpressAdView();
    }

    @Override
    public void onDestroy() {
        // Destroys the wrapped SDK ad, but the wrapper still holds the reference afterwards.
        mNativeExpressAd.destroy();
    }

    @Override
    public void render() {
        mNativeExpressAd.render();
    }

    @Override
    public String getAdPlatform() {
        return "tt";
    }
}
