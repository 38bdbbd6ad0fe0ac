/*
 * Counts live activities in createdCount and visible ones in startedCount, through lifecycle
 * callbacks registered once on the Application. The visible count going from zero to one signals
 * coming to the front, and falling back to zero signals going to the background. The live count
 * reaching zero signals exit. A single callback is held and replaced by each set, and it may be
 * set before or after init.
 */
package com.belrivel.adsdk.support.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the app's activities: tells the callback when the app goes to the background, comes
 * back to the front, or has no activity left (exit).
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private OnStateChangeCallback stateChangeCallback;
    private int createdCount;
    private int startedCount;
    private boolean registered;

    public static AppManager newInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        // A repeat init returns early, so the counters are not driven twice by duplicate
        // registrations.
        if (registered) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                createdCount++;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // onActivityCreated runs before onActivityStarted, so at launch createdCount is
                // already 1 and this fires for the first start too. With no callback set, the
                // counter still moves, so the counts stay right for later.
                if (startedCount++ == 0 && createdCount > 0 && stateChangeCallback != null) {
                    stateChangeCallback.onBackgroundToFront();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The pre-decrement means the event fires when the last visible activity stops, as
                // startedCount goes from 1 to 0.
                if (--startedCount == 0 && stateChangeCallback != null) {
                    stateChangeCallback.onFontToBackground();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Exit fires when the last live activity is destroyed, even if the process keeps
                // running.
                if (--createdCount == 0 && stateChangeCallback != null) {
                    stateChangeCallback.onAppExit();
                }
            }
        });
    }

    public void setStateChangeCallback(OnStateChangeCallback stateChangeCallback) {
        this.stateChangeCallback = stateChangeCallback;
    }

    public interface OnStateChangeCallback {
        void onBackgroundToFront();

        void onFontToBackground();

        void onAppExit();
    }
}
