/*
 * Error and info logging, where e(msg) uses the AppUpdater tag and String.valueOf passes a null
 * message on as the text null.
 */
package com.dalletia.app.updater.utils.base;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "AppUpdater";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
