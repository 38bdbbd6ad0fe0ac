/*
 * Every call looks up the "belrivel_adsdk" file in the context of BelrivelAdManager at that
 * moment, so calls work as soon as that context exists. A missing string reads as null, and a
 * missing long reads as the caller's default.
 */
package com.belrivel.adsdk.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrivel.adsdk.BelrivelAdManager;

/**
 * Preferences of the ad SDK, in the context BelrivelAdManager was started with; before that,
 * reads give the default and writes are dropped.
 */
public class SPUtil {
    private static final String NAME = "belrivel_adsdk";

    private static SharedPreferences preferences() {
        Context context = BelrivelAdManager.context();
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        SharedPreferences sp = preferences();
        return sp == null ? null : sp.getString(key, null);
    }

    public static void putString(String key, String value) {
        SharedPreferences sp = preferences();
        if (sp != null) {
            // apply writes in the background, so a read in the same process sees the value at
            // once, but the disk write may finish later.
            sp.edit().putString(key, value).apply();
        }
    }

    public static long getLong(String key, long defaultValue) {
        SharedPreferences sp = preferences();
        return sp == null ? defaultValue : sp.getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        SharedPreferences sp = preferences();
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }
}
