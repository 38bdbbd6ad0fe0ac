/*
 * Initializes the AdSuyi SDK with the third-party app id and the debug flag taken from AdConfig.
 * The base initer decides when onInit runs.
 */
package com.belrivel.adsdk.adsuyi;

import android.content.Context;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import com.belrivel.adsdk.support.base.BaseAdPlatformIniter;
import com.belrivel.adsdk.support.entity.AdConfig;

public class AdSuyiPlatformIniter extends BaseAdPlatformIniter {

    public AdSuyiPlatformIniter(Context context, String thirdPartSdkAppId, AdConfig adConfig) {
        super(context, thirdPartSdkAppId, adConfig);
    }

    @Override
    protected void onInit() {
        // Privacy agreement and third-question filtering are always passed as true; only debug
        // varies, following mAdConfig.
        ADSuyiInitConfig initConfig = new ADSuyiInitConfig.Builder()
                .appId(getThirdPartSDKAppId())
                .agreePrivacyStrategy(true)
                .debug(mAdConfig.isDebug())
                .filterThirdQuestion(true)
                .build();
        ADSuyiSdk.getInstance().init(mContext, initConfig);
    }



    @Override
    public String getPlatformType() {
        return "adSuyi";
    }
}
