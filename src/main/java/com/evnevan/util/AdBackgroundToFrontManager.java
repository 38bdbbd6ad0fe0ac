/*
 * Detects when the app comes back from background by counting activity starts and stops, then
 * requests an interstitial ad whose kind depends on how long the app was away. init registers the
 * lifecycle callbacks, and nothing is tracked before it is called. The callbacks share the
 * singleton's start count, foreground flag, background timestamp and current listener. The loaders
 * route the request either to that listener or to ReadNovelSdk, depending on the activity type,
 * and both loaders first check AdConfig.isCanLoadAd().
 */
package com.evnevan.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.dalletia.read.sdk.ReadNovelSdk;
import cn.dalletia.read.sdk.ui.ReadBookActivity;

import com.evnevan.MaJiaActivity;
import com.evnevan.support.config.AdConfig;
import com.brisafen.support.InformationAdAbController;
import com.brisafen.support.utils.LogUtils;

/**
 * description：应用在前台后台切换判断
 */

public class AdBackgroundToFrontManager {
    /**
     * 判断应用是否处于前台展示, 使用计数的方式
     */
    private int mActivityStartCount = 0;

    /**
     * Starts true, so the first activity start after init is not treated as a return from
     * background.
     */
    private boolean isAppInForeground = true;

    /**
     * Set when the start count drops to zero, and set again right after an ad request.
     */
    private long lastToBackTime;

    private static volatile AdBackgroundToFrontManager sAppManager;

    /**
     * 应用处于后台超过一小时，当处于前台时，进行全屏插页广告请求
     */
    private long requestFullInterAdLag = 60 * 60 * 1000L;

    /**
     * 应用处于后台超过三分钟，当处于前台时，进行插页广告的广告请求
     */
    private long requestHalfInterAdLag = 60 * 3 * 1000L;

    private AdBackgroundToFrontManager() {

    }

    private InterstitialAdLoadListener interstitialAdLoadListener;

    /**
     * Double-checked locking; the volatile field lets other threads see a fully built instance
     * once it is non-null.
     */
    public static AdBackgroundToFrontManager getInstance() {
        if (sAppManager == null) {
            synchronized (AdBackgroundToFrontManager.class) {
                if (sAppManager == null) {
                    sAppManager = new AdBackgroundToFrontManager();
                }
            }
        }
        return sAppManager;
    }

    public void init(Application application, long delayRequestTime) {
        registerCallback(application);
    }

    /**
     * 通过统计 Activity 的 start/stop 次数判断应用前后台切换，
     * 从后台回到前台时按后台停留时长加载插页广告
     *
     * @param application Context
     */
    private void registerCallback(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The most recently started activity that implements the interface replaces any
                // earlier one.
                if (activity instanceof InterstitialAdLoadListener) {
                    interstitialAdLoadListener = (InterstitialAdLoadListener) activity;
                }
                mActivityStartCount++;
                if (!isAppInForeground) {
                    long currentTime = System.currentTimeMillis();
                    checkBackgroundToFront(currentTime - lastToBackTime);
                    long backgroundLag = currentTime - lastToBackTime;
                    // Both bounds are strict. A 10-minute gap (600000 ms) lies between 180000 and
                    // 3600000 and loads a normal interstitial, and a gap over an hour loads the
                    // full one. A gap of 3 minutes or less, or of exactly one hour, loads nothing.
                    if (backgroundLag > requestHalfInterAdLag && backgroundLag < requestFullInterAdLag) {
                        LogUtils.e("后台 切换到 前台，尝试打开开屏页");
                        loadInterstitialAd(activity);
                        lastToBackTime = System.currentTimeMillis();
                    } else if (backgroundLag > requestFullInterAdLag) {
                        loadFullInterstitialAd(activity);
                        lastToBackTime = System.currentTimeMillis();
                    }
                }
                isAppInForeground = true;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mActivityStartCount--;
                // Clamped at zero so that a stop with no counted start, such as for an activity
                // started before registration, cannot leave the count negative and delay the
                // switch to background.
                if (mActivityStartCount <= 0) {
                    isAppInForeground = false;
                    mActivityStartCount = 0;
                    lastToBackTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only when the destroyed activity is the stored one, so destroying any
                // other activity keeps the current target.
                if (interstitialAdLoadListener == activity) {
                    interstitialAdLoadListener = null;
                }
            }
        });
    }

    /**
     * 将后台停留时长交给 InformationAdAbController 判断
     *
     * @param lag 时间
     */
    public boolean checkBackgroundToFront(long lag) {
        return InformationAdAbController.getInstance().checkBackgroundToFront(lag);
    }

    /**
     * 加载插页广告
     *
     * @param activity Activity
     */
    private void loadInterstitialAd(Activity activity) {
        if (AdConfig.isCanLoadAd()) {
            // A MaJiaActivity is served through the stored listener, which is the last started
            // activity implementing the interface and not necessarily this one. A ReadBookActivity
            // goes through the reader SDK, and any other activity gets nothing.
            if (activity instanceof MaJiaActivity) {
                if (interstitialAdLoadListener != null) {
                    interstitialAdLoadListener.loadInterstitialAd();
                }
            } else if (activity instanceof ReadBookActivity) {
                ReadNovelSdk.INSTANCE.loadInterAd();
            }
        }
    }

    /**
     * 加载插页全屏广告
     *
     * @param activity Activity
     */
    private void loadFullInterstitialAd(Activity activity) {
        if (AdConfig.isCanLoadAd()) {
            if (activity instanceof MaJiaActivity) {
                if (interstitialAdLoadListener != null) {
                    interstitialAdLoadListener.loadFullInterstitialAd();
                }
            } else if (activity instanceof ReadBookActivity) {
                // The reader SDK is given the same interstitial call in both the normal and the
                // full case.
                ReadNovelSdk.INSTANCE.loadInterAd();
            }
        }
    }

    public interface InterstitialAdLoadListener {

        void loadInterstitialAd();

        void loadFullInterstitialAd();
    }
}
