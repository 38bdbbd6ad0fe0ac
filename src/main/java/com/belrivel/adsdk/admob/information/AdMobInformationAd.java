/*
 * Adapts one ADMobGen information ad to EcokInformationAd. It reports "dalletia", the key that
 * Platform maps to the ADMobGen SDK class.
 */
package com.belrivel.adsdk.admob.information;

import android.view.View;

import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;

import com.belrivel.adsdk.support.base.EcokInformationAd;

/**
 * Wraps one ADMobGen information ad; view, render and destroy pass straight to it.
 */
public class AdMobInformationAd extends EcokInformationAd {
    private final IADMobGenInformation mInformation;

    /**
     * The wrapped ad is held for the lifetime of this object; onDestroy destroys it, but the
     * reference stays.
     */
    public AdMobInformationAd(IADMobGenInformation information) {
        this.mInformation = information;
    }

    @Override
    public View getAdView() {
        return mInformation.getInformationAdView();
    }

    @Override
    public void render() {
        mInformation.render();
    }

    @Override
    public void onDestroy() {
        mInformation.destroy();
    }

    @Override
    public String getAdPlatform() {
        return "dalletia";
    }
}
