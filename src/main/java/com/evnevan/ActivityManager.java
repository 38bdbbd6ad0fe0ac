package com.evnevan;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.brisafen.base.BaseApplication;

/**
 * Follows the app's activities from its first use: fontFromBack turns true when the app comes
 * back to the front from the background, and stays so until a reader clears it.
 */
public class ActivityManager {
    private static ActivityManager sInstance;
    private int startedCount;
    private boolean fontFromBack;

    public static synchronized ActivityManager getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityManager();
            ((Application) BaseApplication.getAppContext()).registerActivityLifecycleCallbacks(sInstance.callbacks);
        }
        return sInstance;
    }

    private ActivityManager() {
        // the caller's activity is already started when this is first used
        startedCount = 1;
    }

    public boolean isFontFromBack() {
        return fontFromBack;
    }

    public void setFontFromBack(boolean fontFromBack) {
        this.fontFromBack = fontFromBack;
    }

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            if (startedCount++ == 0) {
                fontFromBack = true;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (startedCount > 0) {
                startedCount--;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
}
