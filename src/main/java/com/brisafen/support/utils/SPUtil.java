/*
 * Typed get and put helpers over one SharedPreferences file owned by the app.
 */
package com.brisafen.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brisafen.base.BaseApplication;

/**
 * App 的 SharedPreferences
 */
public class SPUtil {

    /**
     * All keys share this single file name.
     */
    private static final String SP_NAME = "brisafen_sp";

    private static SharedPreferences sp() {
        // Uses the application context, so callers need no Context; the platform returns the same
        // instance for the same name.
        return BaseApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        // Single-argument getters default to false, an empty string or zero.
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        // Reading a key stored as another type throws ClassCastException from SharedPreferences.
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk later, so a following get sees the new
        // value.
        sp().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key) {
        // An empty string, not null, is returned for a missing key.
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    /**
     * Missing keys return defValue; no check is made on the stored type.
     */
    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static int getInt(String key) {
        // Zero is indistinguishable from a missing key here; use the two-argument form to tell
        // them apart.
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static float getFloat(String key) {
        return getFloat(key, 0f);
    }

    public static float getFloat(String key, float defValue) {
        return sp().getFloat(key, defValue);
    }

    public static void putFloat(String key, float value) {
        sp().edit().putFloat(key, value).apply();
    }
}
