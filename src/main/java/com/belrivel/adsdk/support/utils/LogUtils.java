package com.belrivel.adsdk.support.utils;

import android.util.Log;

/**
 * Log of the ad SDK: a message is written when its android.util.Log level is at least
 * currentLevel (1 writes all, 5 only warnings and errors).
 */
public class LogUtils {
    public static int currentLevel = Log.WARN;

    public static void i(String tag, String msg) {
        if (Log.INFO >= currentLevel) {
            Log.i(tag, msg);
        }
    }

    public static void e(String msg) {
        e("BelrivelAd", msg);
    }

    public static void e(String tag, String msg) {
        if (Log.ERROR >= currentLevel) {
            Log.e(tag, msg);
        }
    }
}
