/*
 * Thin wrappers over android.util.Log: debug uses the caller's tag, errors always use the fixed
 * TAG.
 */
package com.belrivel.mcabtest.support.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    private static final String TAG = "MCABTestManager";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
