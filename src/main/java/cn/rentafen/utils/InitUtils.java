/*
 * Starts third-party services in a fixed order: the XCSUEvent tracker first, then the ad SDK only
 * when WeatherApplication.isLoadAd() is true, then the push clients through initPushConfig. Push
 * setup depends on the Umeng channel. The Xiaomi client runs only for the "xiaomi" channel and
 * only in the main process, and the Meizu client only for the "meizu" channel on a Meizu device.
 * JPush, GeTui, Tencent and Baidu start on every call. PushModuleService is initialized last with
 * the device id.
 */
package cn.rentafen.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.ADMobGenSdkConfig;
import cn.rentafen.app.WeatherApplication;
import cn.belrivel.pushmoudle.config.PushModuleService;
import cn.belrivel.pushmoudle.push.gettuipush.GeTuiIntentService;
import cn.belrivel.pushmoudle.push.gettuipush.GeTuiPushService;
import cn.jpush.android.api.JPushInterface;

import com.dalletia.app.track.XCSUEvent;
import com.baidu.android.pushservice.PushManager;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class InitUtils {

    public static final String BAI_DU_APP_KEY = "YOUR_BAIDU_API_KEY";
    public static final String XIAO_MI_APP_ID = "YOUR_XIAOMI_APP_ID";
    public static final String XIAO_MI_APP_KEY = "YOUR_XIAOMI_APP_KEY";
    public static final String MEI_ZU_APP_KEY = "YOUR_MEIZU_APP_KEY";
    public static final String MEI_ZU_APP_ID = "YOUR_MEIZU_APP_ID";

    private String TAG = "wsong";

    /**
     * Ad platform names handed to the ad SDK config builder when ads are enabled.
     */
    private static final String[] PLATFORMS = {"AdMob", "gdt", "toutiao", "baidu", "inmobi", "mobvsita"};

    /**
     * Created when the class loads, so getInstance normally returns this object without entering
     * the synchronized block.
     */
    private static InitUtils sInstance = new InitUtils();

    private InitUtils() {
    }


    public static InitUtils getInstance() {
        if (sInstance == null) {
            synchronized (InitUtils.class) {
                if (sInstance == null) {
                    sInstance = new InitUtils();
                }
            }
        }
        return sInstance;
    }

    public void init() {
        XCSUEvent.getInstance().init(null);

        // When isLoadAd() is false the ad SDK is skipped entirely, but push setup below still
        // runs.
        if (WeatherApplication.isLoadAd()) ADMobGenSDK.instance().initSdk(getContext(), new ADMobGenSdkConfig.Builder()
                .appId("YOUR_ADMOB_APP_ID").debug(false).platforms(InitUtils.PLATFORMS).build());

        initPushConfig();
    }

    /**
     * 初始化推送配置
     */
    private void initPushConfig() {

        // The equals call assumes getUmengChannel returns a non-null string.
        if (UmengUtil.getUmengChannel
                (getContext()).equals("xiaomi")) {
            xiaoMiPush();
        }

        JPushInterface.init(getContext());

        initGeTui();
        if (UmengUtil.getUmengChannel
                (getContext()).equals("meizu")) {
            initMeiZuPush();
        }

        TengxunPush();
        initBaiduPush();
        PushModuleService.getInstance().init(getContext(), new GetDeviceId().getDeviceId());
    }

    private void initBaiduPush() {
        PushManager.startWork(getContext(),
                0,
                BAI_DU_APP_KEY);
    }

    private void TengxunPush() {
        // The result arrives later through the callback. On success a non-null token is cast to
        // String and stored in PushModuleService under "tencenToken". On failure only the error
        // code and message are logged.
        XGPushManager.registerPush(getContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object token, int flag) {
                Log.e("tttttttttttt", "腾讯注册成功，设备token为：" + token);
                if (token != null) {
                    PushModuleService.getInstance().setTokenId(getContext(), "tencenToken", (String) token);
                }
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.e("tttttttttttt", "腾讯注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });
    }

    private void initMeiZuPush() {

        // This brand check is a second gate on top of the "meizu" channel test, so a build on that
        // channel installed on another brand registers nothing.
        if (MzSystemUtils.isBrandMeizu(getContext())) {
            Log.e("ttttttttttt", "检查为魅族手机，进行推送注册");

            com.meizu.cloud.pushsdk.PushManager.register(getContext(), MEI_ZU_APP_ID, MEI_ZU_APP_KEY);

        }
    }

    private void initGeTui() {
        com.igexin.sdk.PushManager.getInstance().registerPushIntentService(getContext(), GeTuiIntentService.class);
        com.igexin.sdk.PushManager.getInstance().initialize(getContext(), GeTuiPushService.class);
    }

    private void xiaoMiPush() {
        // Registration happens only in the main process, but the logger below is installed in
        // every process that reaches this method.
        if (shouldInit()) {
            MiPushClient.registerPush(getContext(), XIAO_MI_APP_ID, XIAO_MI_APP_KEY);
        }

        // 打开Log
        LoggerInterface newLogger = new LoggerInterface() {
            public void setTag(String tag) {
                // ignore
            }

            public void log(String content, Throwable t) {
                // Xiaomi SDK messages go to logcat at debug level under this class's TAG, because
                // setTag ignores the tag the SDK supplies.
                Log.d(TAG, content, t);
            }

            public void log(String content) {
                Log.d(TAG, content);
            }
        };
        Logger.setLogger(getContext(), newLogger);
    }


    /**
     * Returns true only when a running process has this pid and a name equal to the package name.
     * Example: a process whose name is the package name plus a ":push" suffix fails the equals
     * test, so this returns false.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getContext().getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public static Application getContext() {
        return WeatherApplication.getApplication();
    }


    private void initCloudChannel(Context applicationContext) {
    }
}
