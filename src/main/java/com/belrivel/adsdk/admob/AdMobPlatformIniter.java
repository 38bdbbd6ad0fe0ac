/*
 * Initializes the ADMobGen SDK by building an ADMobGenSdkConfig from the third-party app id and
 * the shared AdConfig, then calling initSdk with the stored context.
 */
package com.belrivel.adsdk.admob;

import android.content.Context;

import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.ADMobGenSdkConfig;

import com.belrivel.adsdk.support.base.BaseAdPlatformIniter;
import com.belrivel.adsdk.support.entity.AdConfig;

/**
 * 描述：ADMobGen广告SDK初始化工具类
 */

public class AdMobPlatformIniter extends BaseAdPlatformIniter {
    public AdMobPlatformIniter(Context context, String thirdPartSdkAppId, AdConfig adConfig) {
        super(context, thirdPartSdkAppId, adConfig);
    }

    @Override
    protected void onInit() {
        // The debug flag and the admob platform list both come from AdConfig, so one config drives
        // logging and which sub-platforms load.
        ADMobGenSdkConfig config = new ADMobGenSdkConfig.Builder()
                .appId(thirdPartSdkAppId)
                .debug(mAdConfig.isDebug())
                .platforms(mAdConfig.getAdmobPlatforms())
                .build();

        ADMobGenSDK.instance().initSdk(mContext, config);
    }

    @Override
    public String getPlatformType() {
        // The same "dalletia" string the AdMob controllers return from getAdPlatform, tying this
        // initer to them.
        return "dalletia";
    }
}
