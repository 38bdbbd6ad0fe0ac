/*
 * Writes debug and error lines to the Android log under one shared tag, unless the caller names
 * its own tag.
 */
package cn.dalletia.android.feedback.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "FeedBack";

    public static void d(String msg) {
        // String.valueOf turns a null msg into the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
