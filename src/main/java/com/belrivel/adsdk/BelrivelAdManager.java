/*
 * Holds the process-wide ad SDK entry point: a lazily created singleton that stores the
 * application context and AdConfig, and on the first two-argument init sets the log level and
 * starts platform setup. Setup either uses a platform list supplied locally or fetches one over
 * the network through AdApi, hands the result to SDKIniter and then notifies listeners. On network
 * failure it still marks platform init done, notifies, and starts InitRequestRetry, which is
 * destroyed when AppManager reports that the app is exiting.
 */
package com.belrivel.adsdk;

import android.app.Application;
import android.content.Context;

import com.belrivel.adsdk.support.SDKIniter;
import com.belrivel.adsdk.support.entity.AdConfig;
import com.belrivel.adsdk.support.entity.AdPlatformWrapperBean;
import com.belrivel.adsdk.support.net.AdApi;
import com.belrivel.adsdk.support.net.BaseHttpCallback;
import com.belrivel.adsdk.support.retry.InitRequestRetry;
import com.belrivel.adsdk.support.retry.InitRetryOptions;
import com.belrivel.adsdk.support.utils.AppManager;
import com.belrivel.adsdk.support.utils.LogUtils;
import com.brisafen.http.net.disposables.Disposable;

/**
 * 描述：广告SDK入口类
 */

public class BelrivelAdManager {

    private static final String TAG = "BelrivelAdManager";

    /**
     * Replaced on every two-argument init call, even after the first, so getAdConfig returns the
     * latest config while setup used the first one.
     */
    private AdConfig adConfig;

    /**
     * Set only after the first two-argument init has started setup; it keeps doInit and the
     * listener registration from running twice.
     */
    private boolean isInit;

    /**
     * Static so context() works without the instance; set by either init overload.
     */
    private static Context sContext;

    private static volatile BelrivelAdManager sBelrivelManager;

    private BelrivelAdManager() {

    }

    /**
     * Double-checked locking. It relies on sBelrivelManager being volatile so other threads never see
     * a half-built instance.
     */
    public static BelrivelAdManager instance() {
        if (sBelrivelManager == null) {
            synchronized (BelrivelAdManager.class) {
                if (sBelrivelManager == null) {
                    sBelrivelManager = new BelrivelAdManager();
                }
            }
        }

        return sBelrivelManager;
    }

    /**
     * Stores the context only; it neither starts setup nor sets isInit.
     */
    public void init(Application application) {
        sContext = application;
    }

    public void init(Application application, AdConfig adConfig) {
        sContext = application;
        this.adConfig = adConfig;
        // Repeat calls still update the context and config above, but return before setup.
        if (isInit) {
            return;
        }
        doInit(application, adConfig);
        registerAppStateChangeListener(application);
        isInit = true;
    }

    /**
     * 注册全局应用前后台状态监听，应用退出时销毁SDK初始化重试
     */
    private void registerAppStateChangeListener(Application application) {
        AppManager.newInstance().init(application);
        AppManager.newInstance().setStateChangeCallback(new AppManager.OnStateChangeCallback() {
            @Override
            public void onBackgroundToFront() {

            }

            @Override
            public void onFontToBackground() {

            }

            @Override
            public void onAppExit() {
                // Stops the init retry that doInit's failure path may have started.
                InitRequestRetry.getInstance(null).destroy();
            }
        });
    }

    /**
     * 如果传入了本地需要使用的广告平台板块则优先使用，
     * 否则通过网络请求获取版块与平台的对应数据，失败时开始重试
     */
    private void doInit(Context context, AdConfig config) {

        // A debug config sets the log threshold to 1, otherwise 5, before any logging below.
        LogUtils.currentLevel = config.isDebug() ? 1 : 5;

        // A local platform list skips the network request, so init and notify run at once on the
        // calling thread.
        if (config.hasLocalAdPlatform()) {
            SDKIniter.instance().init(context, config, config.getLocalAdPlatform());
            SDKIniter.instance().notifyInitPlatformEvent();
        } else {
            AdApi.getPlatformAppIds(new BaseHttpCallback<AdPlatformWrapperBean>(AdPlatformWrapperBean.class) {
                @Override
                public void onStart(Disposable d) {

                }

                @Override
                public void success(AdPlatformWrapperBean adPlatformWrapperBean) {
                    // getData() is passed straight through; this runs when the request completes,
                    // after init has already returned and set isInit.
                    SDKIniter.instance().init(context, config, adPlatformWrapperBean.getData());
                    SDKIniter.instance().notifyInitPlatformEvent();

                }

                @Override
                public void error(int code, String msg) {

                    LogUtils.e(TAG, String.format("SDK初始化失败 %s", msg));
                    // Marks platform init as done before notifying, so waiting listeners go on
                    // even without platform data while the retry tries again.
                    SDKIniter.isPlatformInit = true;

                    SDKIniter.instance().notifyInitPlatformEvent();
                    // The retry gets a new options object built from the same context and config.
                    InitRequestRetry.getInstance(new InitRetryOptions(context, config)).startRetry();
                }
            });
        }
    }


    /**
     * Null until one of the init overloads has run.
     */
    public static Context context() {
        return sContext;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public boolean isInit() {
        return isInit;
    }
}
