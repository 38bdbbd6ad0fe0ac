/*
 * Wraps one loaded interstitial ad info object together with the activity that shows it, behind
 * the shared interstitial interface: render shows the ad only while it is unreleased and ready,
 * and destroy releases it.
 */
package com.belrivel.adsdk.adsuyi.interstitial.entity;

import android.app.Activity;

import cn.zalretro.adsuyi.ad.data.ADSuyiInterstitialAdInfo;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.belrivel.adsdk.support.base.IEcokInterstitialAd;

public class AdSuyiInterstitialAd implements IEcokInterstitialAd {

    private Activity mActivity;
    private ADSuyiInterstitialAdInfo interstitialAdInfo;

    public AdSuyiInterstitialAd(Activity context,ADSuyiInterstitialAdInfo interstitialAdInfo){
        this.mActivity = context;
        this.interstitialAdInfo = interstitialAdInfo;
    }


    @Override
    public void destroy() {
        // Releasing and then nulling the field makes a second destroy a no-op, and a later render
        // does nothing because render needs a non-null info.
        if(interstitialAdInfo != null){
            interstitialAdInfo.release();
            interstitialAdInfo = null;
        }

        mActivity = null;
    }

    @Override
    public void render() {
        if(mActivity != null && interstitialAdInfo != null
                && !interstitialAdInfo.isReleased()
                && interstitialAdInfo.isReady()){
            ADSuyiAdUtil.showInterstitialAdConvenient(mActivity,interstitialAdInfo);
        }
    }

    @Override
    public String getAdPlatform() {
        return "adSuyi";
    }
}
