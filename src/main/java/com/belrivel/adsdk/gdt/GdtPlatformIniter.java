/*
 * Starts the GDT ad SDK with this platform's app id from the base initer, and reports this
 * platform's type as "gdt".
 */
package com.belrivel.adsdk.gdt;

import android.content.Context;

import com.belrivel.adsdk.support.base.BaseAdPlatformIniter;
import com.belrivel.adsdk.support.entity.AdConfig;
import com.belrivel.adsdk.support.utils.LogUtils;
import com.qq.e.comm.managers.GDTAdSdk;

/**
 * Gdt广告平台初始化配置
 */
public class GdtPlatformIniter extends BaseAdPlatformIniter {

    public GdtPlatformIniter(Context context, String appId, AdConfig mAdConfig) {
        super(context, appId, mAdConfig);
    }

    @Override
    protected void onInit() {
        LogUtils.e("Gdt 初始化", "GDT init" + getThirdPartSDKAppId());
        // Uses the context and third-party app id that the base constructor received.
        GDTAdSdk.init(mContext, getThirdPartSDKAppId());
    }

    @Override
    public String getPlatformType() {
        return "gdt";
    }
}
