/*
 * Starts the Google Mobile Ads SDK as part of the shared platform setup. onInit calls
 * MobileAds.initialize with the stored context and only logs the result, and getPlatformType tags
 * this initializer as "google".
 */
package com.belrivel.adsdk.google;

import android.content.Context;

import com.belrivel.adsdk.support.base.BaseAdPlatformIniter;
import com.belrivel.adsdk.support.entity.AdConfig;
import com.belrivel.adsdk.support.utils.LogUtils;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class GooglePlatformIniter extends BaseAdPlatformIniter {
    public GooglePlatformIniter(Context context, String thirdPartSdkAppId, AdConfig adConfig) {
        super(context, thirdPartSdkAppId, adConfig);
    }

    @Override
    protected void onInit() {

        MobileAds.initialize(mContext, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Completion is only logged, with the app id and each adapter's status; nothing
                // waits on it or reports it further.
                LogUtils.e("Google 初始化","Google init"+getThirdPartSDKAppId()+initializationStatus.getAdapterStatusMap().toString());
            }
        });
    }

    @Override
    public String getPlatformType() {
        return "google";
    }


}
