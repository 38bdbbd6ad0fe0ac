/*
 * Presents a platform feed ad through the EcokInformationAd base, wrapping either an
 * ADSuyiNativeExpressAdInfo that draws into a private FrameLayout or an AdSuyiNativeAdInfo that
 * inflates its own layout. The constructor that ran sets isExpress and type. getAdView, render,
 * onDestroy and close branch on those flags. close detaches whatever view getAdView returns, and
 * onDestroy releases the underlying platform ad info unless the utility reports it already
 * released.
 */
package com.belrivel.adsdk.adsuyi.information.entity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeExpressAdInfo;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.belrivel.adsdk.support.base.EcokInformationAd;

public class AdSuyiFlowAd extends EcokInformationAd {
    public static int TYPE_NATIVE_AD = 1;
    public static int TYPE_EXPRESS_AD = 2;
    /**
     * Set only by the constructor taking ADSuyiNativeExpressAdInfo, and null when the other
     * constructor is used.
     */
    private ADSuyiNativeExpressAdInfo adSuyiNativeAdInfo;

    /**
     * Set only by the constructor taking AdSuyiNativeAdInfo, which also sets isExpress to true.
     */
    private AdSuyiNativeAdInfo adSuyiNativeFeedAdInfo;

    /**
     * onDestroy reads this flag to pick which ad info to release: TYPE_EXPRESS_AD selects the
     * wrapper's inner info.
     */
    protected int type;

    /**
     * Passed as the parent argument to getNativeExpressAdView.
     */
    private ViewGroup adContainer;

    private boolean isExpress;

    public AdSuyiFlowAd(Context context, ADSuyiNativeExpressAdInfo adInfo) {
        adSuyiNativeAdInfo = adInfo;
        type = TYPE_NATIVE_AD;
        adContainer = new FrameLayout(context);
    }

    public AdSuyiFlowAd(Context context, AdSuyiNativeAdInfo adInfo) {
        adSuyiNativeFeedAdInfo = adInfo;
        type = TYPE_EXPRESS_AD;
        isExpress = true;
        adContainer = new FrameLayout(context);
    }

    private View dalletiaAdView;

    @Override
    public View getAdView() {
        if (isExpress) {
            return adSuyiNativeFeedAdInfo.getAdView();
        } else if ("dalletia".equals(adSuyiNativeAdInfo.getPlatform())) {
            // For the dalletia platform the view is built once and cached, so close() detaches the
            // same instance that was shown. Other platforms build it on every call.
            if (dalletiaAdView == null) {
                dalletiaAdView = adSuyiNativeAdInfo.getNativeExpressAdView(adContainer);
            }
            return dalletiaAdView;
        }
        return adSuyiNativeAdInfo.getNativeExpressAdView(adContainer);
    }

    @Override
    public void onDestroy() {
        ADSuyiNativeAdInfo nativeAdInfo;
        if (type == TYPE_EXPRESS_AD) {
            // The wrapper holds the platform info, so it is reached through getADSuyiNativeAdInfo
            // rather than released directly.
            nativeAdInfo = adSuyiNativeFeedAdInfo.getADSuyiNativeAdInfo();
        } else {
            nativeAdInfo = adSuyiNativeAdInfo;
        }
        // Guarded by the release check so an ad info already released is not released a second
        // time.
        if (!ADSuyiAdUtil.adInfoIsRelease(nativeAdInfo)) {
            nativeAdInfo.release();
        }
    }

    @Override
    public void render(ViewGroup viewGroup) {
        super.render(viewGroup);
        // The wrapper path ignores viewGroup and fills its own inflated layout instead.
        if (isExpress && adSuyiNativeFeedAdInfo != null) {
            adSuyiNativeFeedAdInfo.render();
        } else if (adSuyiNativeAdInfo != null && !ADSuyiAdUtil.adInfoIsRelease(adSuyiNativeAdInfo)) {
            adSuyiNativeAdInfo.render(viewGroup);
        }
    }

    @Override
    public void render() {

    }

    @Override
    public String getAdPlatform() {
        return "adSuyi";
    }

    @Override
    public void close() {
        super.close();
        try {
            View adView = getAdView();
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
        } catch (Exception ex) {
            // Exceptions from building or detaching the view are caught and printed, so close does
            // not propagate them.
            ex.printStackTrace();
        }
    }
}
