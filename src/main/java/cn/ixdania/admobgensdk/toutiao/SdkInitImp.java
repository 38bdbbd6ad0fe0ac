/*
 * Keeps the app id and app name parsed from the configuration in static fields and starts TTAdSdk
 * lazily on the first getAdManager call. init only stores these values, and getAdManager returns
 * null until an app id has been stored.
 */
package cn.ixdania.admobgensdk.toutiao;

import android.text.TextUtils;

import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.common.ISdkInit;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class SdkInitImp implements ISdkInit {
    /**
     * Static, so every instance and every ad controller shares the last values set by init.
     */
    private static String appId;
    private static String appName;

    private static TTAdConfig buildConfig(String appId, String appName) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName(appName == null ? "toutiao" : appName)
                .titleBarTheme(0)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(ADMobGenSDK.instance().isOpenDebugLog())
                .directDownloadNetworkType(getDownloadNetworkTypes())
                .supportMultiProcess(false)
                .build();
    }

    /**
     * Picks the direct-download network types from the download tip: 0 gives five types, 1 gives
     * an empty array, and any other value keeps the single-entry default.
     */
    private static int[] getDownloadNetworkTypes() {
        int[] downloadNetworkTypes = new int[]{4};
        final int downloadTip = ADMobGenSDK.instance().getDownLoadTip();
        switch (downloadTip) {
            case 0:
                downloadNetworkTypes = new int[]{4, 2, 3, 5, 1};
                break;
            case 1:
                downloadNetworkTypes = new int[0];
                break;
        }
        return downloadNetworkTypes;
    }

    private static boolean initialized;

    public static TTAdManager getAdManager() {
        // The first call with a non-empty app id starts the SDK with the global SDK context; later
        // calls skip init and return the manager.
        if (!initialized && !TextUtils.isEmpty(SdkInitImp.appId)) {
            TTAdSdk.init(ADMobGenSDK.instance().getAdMobSdkContext(), buildConfig(SdkInitImp.appId, SdkInitImp.appName));
            initialized = true;
        }
        return initialized ? TTAdSdk.getAdManager() : null;
    }

    @Override
    public void init(IADMobGenConfiguration configuration) {
        if (configuration == null) {
            return;
        }
        String appId = configuration.getAppId();
        if (appId == null || appId.length() == 0) {
            return;
        }
        // Splits on a literal pipe: "123|Demo" gives app id "123" and name "Demo", "123" keeps the
        // earlier name or the default, and "|" yields an empty array and returns early.
        String[] mediaIds = appId.split("\\|");
        if (mediaIds.length == 0) {
            return;
        }

        SdkInitImp.appId = mediaIds[0];
        if (mediaIds.length > 1) {
            SdkInitImp.appName = mediaIds[1];
        }
    }

    @Override
    public void beforInit() {

    }

    @Override
    public String getSdkVersion() {
        return "2.4.2.1";
    }

    @Override
    public String getPlatform() {
        return "toutiao";
    }
}
