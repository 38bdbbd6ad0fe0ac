/*
 * Stores the debug panel's booleans in their own "belrivel_control" file, apart from the ad SDK's
 * preferences. A key that was never written reads as false.
 */
package com.belrivel.control;

import android.content.Context;

/**
 * 调试面板自己的 SharedPreferences
 */
public class DISPUtil {

    private static final String SP_NAME = "belrivel_control";

    public static boolean getBoolean(Context context, String key) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
