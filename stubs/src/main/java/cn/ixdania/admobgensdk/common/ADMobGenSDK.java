// Stand-in for the ADMobGen ad SDK core: keeps the app's settings and finds the platform adapters
// (cn.ixdania.admobgensdk.<platform>.*Imp) by name, in the order of the configured platforms.
// It has no ad server: every platform gets the app id and empty position ids, so the platform
// SDK stand-ins answer with no fill.
package cn.ixdania.admobgensdk.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import cn.ixdania.admobgensdk.entity.ADMobGenSdkConfig;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IAdvertisingInfo;
import cn.ixdania.admobgensdk.entity.IImageLoader;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ADMobGenSDK {
    private static final ADMobGenSDK INSTANCE = new ADMobGenSDK();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private ADMobGenSdkConfig config;
    private IImageLoader imageLoader;

    public static ADMobGenSDK instance() {
        return INSTANCE;
    }

    public void initSdk(Context context, ADMobGenSdkConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
        for (String platform : getPlatforms()) {
            ISdkInit sdkInit = newAdapter(platform, "SdkInitImp");
            if (sdkInit != null) {
                sdkInit.beforInit();
                sdkInit.init(getConfiguration(platform));
            }
        }
    }

    /** The adapter class of the platform, or null when the platform has none of this kind. */
    @SuppressWarnings("unchecked")
    public <T> T newAdapter(String platform, String className) {
        try {
            return (T) Class.forName("cn.ixdania.admobgensdk." + platform.toLowerCase(Locale.ROOT) + "." + className)
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    public IADMobGenConfiguration getConfiguration(String platform) {
        final String appId = config == null ? null : config.getAppId();
        return new IADMobGenConfiguration() {
            public String getAppId() { return appId; }
            public String getAdmobToken() { return ""; }
            public String getAdmobKey() { return ""; }
            public int getTurn() { return 0; }
            public Map<String, Object> getExtData() {
                Map<String, Object> data = new HashMap<>();
                data.put("webv", 0);
                data.put("adMinimumInterval", 0L);
                return data;
            }
            public String getSplashId(int index) { return ""; }
            public String getBannerId(int index) { return ""; }
            public String getNativeId(int index, int type) { return ""; }
            public String getDrawVodId(int index) { return ""; }
            public IAdvertisingInfo getBanner(int index) { return () -> 0; }
            public IAdvertisingInfo getNative(int index, int type) { return () -> 0; }
        };
    }

    /** Runs on the main thread after the current call returns, as the SDK's callbacks do. */
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void fullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public Context getAdMobSdkContext() {
        return context;
    }

    public int getDownLoadTip() {
        return 0;
    }

    public String[] getPlatforms() {
        return config == null ? new String[0] : config.getPlatforms();
    }

    public boolean isOpenDebugLog() {
        return config != null && config.isDebug();
    }

    public IImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(IImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
