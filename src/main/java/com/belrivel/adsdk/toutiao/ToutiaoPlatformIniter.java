/*
 * Initializes the Toutiao ad SDK from the third-party app id and AdConfig held by the base initer.
 * onInit builds a TTAdConfig with fixed display and download settings, takes the debug flag from
 * AdConfig, and passes it with the context to TTAdSdk.init.
 */
package com.belrivel.adsdk.toutiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.belrivel.adsdk.support.base.BaseAdPlatformIniter;
import com.belrivel.adsdk.support.entity.AdConfig;
import com.belrivel.adsdk.support.utils.AppUtils;

public class ToutiaoPlatformIniter extends BaseAdPlatformIniter {
    public ToutiaoPlatformIniter(Context context, String thirdPartSdkAppId, AdConfig adConfig) {
        super(context, thirdPartSdkAppId, adConfig);
    }

    private TTAdConfig buildConfig() {
        // appName is set to the package name, not the visible label, and directDownloadNetworkType
        // is called with no network types.
        return new TTAdConfig.Builder()
                .appId(thirdPartSdkAppId)
                .useTextureView(false) //是否使用TextureView控件播放视频
                .appName(AppUtils.getAppPackageName(mContext))
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(mAdConfig.isDebug()) //测试阶段打开，可以通过日志排查问题
                .directDownloadNetworkType() //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程，true支持
                .build();
    }

    @Override
    protected void onInit() {
        TTAdSdk.init(mContext, buildConfig());
    }

    @Override
    public String getPlatformType() {
        // Fixed key "tt" that names this platform.
        return "tt";
    }
}
