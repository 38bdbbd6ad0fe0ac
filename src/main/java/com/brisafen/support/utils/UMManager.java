/*
 * Initializes Umeng analytics with the given app id and a channel read from the UMENG_CHANNEL
 * entry of the app info bundle. SDK logging is enabled only in debug builds.
 */
package com.brisafen.support.utils;

import android.content.Context;

import com.brisafen.base.BuildConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UMManager {
    private static boolean isDebug = BuildConfig.DEBUG;
    public static void init(Context context, String appId) {
        UMConfigure.setLogEnabled(isDebug);
        String channel = PackageUtil.getAppInfoBundle(context).getString("UMENG_CHANNEL");
        // 参数：
        // 1、context
        // 2、友盟给APP分配的ID
        //3、渠道名称
        //4、设备类型
        //5、null
        UMConfigure.init(context, appId, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        // AUTO mode makes the SDK collect page views itself instead of relying on manual page
        // calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
}
