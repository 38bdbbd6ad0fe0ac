/*
 * Sets up hot patching through Bugly's Beta module. init sets the Beta flags and installs a patch
 * listener before Bugly.init runs. The listener logs download and apply outcomes at error level
 * under one tag and ignores the other events. installTinker and unInit forward directly to Beta.
 */
package com.evnevan.support.utils;

import android.content.Context;
import android.util.Log;

import com.evnevan.BuildConfig;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;

public class HotFixHelper {

    private static final String TAG = "HotFixHelper_TAG";

    public static void init(Context context, String appid) {
        // 配置开启热更新
        Beta.enableHotfix = true;
        // 配置自动下载补丁
        Beta.canAutoDownloadPatch = true;
        // 配置自动合成补丁
        Beta.canAutoPatch = true;
        // Restart prompts after patching are shown only in debug builds.
        Beta.canNotifyUserRestart = BuildConfig.DEBUG;
        // 补丁回调接口
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String patchFile) {}

            @Override
            public void onDownloadReceived(long savedLength, long totalLength) {}

            @Override
            public void onDownloadSuccess(String msg) {
                loge("onDownloadSuccess = " + msg);
            }

            @Override
            public void onDownloadFailure(String msg) {
                loge("onDownloadFailure = " + msg);
            }

            @Override
            public void onApplySuccess(String msg) {
                loge("onApplySuccess = " + msg);
            }

            @Override
            public void onApplyFailure(String msg) {
                loge("onApplyFailure = " + msg);
            }

            @Override
            public void onPatchRollback() {}
        };
        // Debug builds mark the device as a development device.
        Bugly.setIsDevelopmentDevice(context, BuildConfig.DEBUG);

        // Bugly is initialized only in release builds, so in debug builds the Beta settings above
        // are configured but Bugly.init is not called here.
        if (!BuildConfig.DEBUG) {
            Bugly.init(context, appid, BuildConfig.DEBUG);
        }
    }

    public static void installTinker(){
        Beta.installTinker();
    }

    public static void unInit() {
        Beta.unInit();
    }

    private static void loge(String msg) {
        Log.e(TAG, msg);
    }
}
