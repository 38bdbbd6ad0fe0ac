/*
 * Reads and writes strings in the SDK's own prefs file, fetched through MCABTestManager.context()
 * on every call.
 */
package com.belrivel.mcabtest.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrivel.mcabtest.MCABTestManager;

/**
 * 实验配置的缓存, 存在 SDK 自己的 SharedPreferences 里
 */
public class SPUtil {

    private static final String SP_NAME = "mc_ab_test";

    private static SharedPreferences sp() {
        return MCABTestManager.context().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key reads as an empty string, never null.
        return sp().getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply returns before the disk write completes.
        sp().edit().putString(key, value).apply();
    }
}
