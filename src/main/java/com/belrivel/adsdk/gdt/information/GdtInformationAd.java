/*
 * Wraps one GDT NativeExpressADView as an information ad: the view it returns, its render and its
 * destroy all act on that single view.
 */
package com.belrivel.adsdk.gdt.information;

import android.view.View;

import com.belrivel.adsdk.support.base.EcokInformationAd;
import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * Gdt广告平台的信息流广告
 */
public class GdtInformationAd extends EcokInformationAd {

    private NativeExpressADView mNativeExpressADView;

    public GdtInformationAd(NativeExpressADView nativeExpressADView) {
        this.mNativeExpressADView = nativeExpressADView;
    }

    @Override
    public View getAdView() {
        return mNativeExpressADView;
    }

    @Override
    public void onDestroy() {
        // Expects the view passed to the constructor to be non-null, because it is used here
        // without a check.
        mNativeExpressADView.destroy();
    }

    @Override
    public void render() {
        mNativeExpressADView.render();
    }

    @Override
    public String getAdPlatform() {
        return "gdt";
    }
}
