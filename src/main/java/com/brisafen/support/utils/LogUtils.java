/*
 * Wraps android.util.Log so that messages are written only when BuildConfig.DEBUG of the base
 * module is true.
 */
package com.brisafen.support.utils;

import android.util.Log;

import com.brisafen.base.BuildConfig;

/**
 * 日志, 只在 debug 包输出
 */
public class LogUtils {

    /**
     * Tag used by the overloads that take only a message.
     */
    private static final String TAG = "LogUtils";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            // String.valueOf turns a null message into the text null instead of passing null to
            // Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
