/*
 * Routes android.util.Log calls through a global threshold, so each method logs only when level is
 * at or below its own constant. With the default ERROR (5) only e() passes. NOTHING (6) silences
 * all five methods, and VERBOSE (1) lets every call through. Because level is public and static,
 * changing it affects every caller.
 */
package cn.rentafen.utils;

import android.util.Log;

public class LogUtil {

    public static final int VERBOSE = 1;
    public static final int DEBUG = 2;
    public static final int INFO = 3;
    public static final int WARM = 4;
    public static final int ERROR = 5;
    public static final int NOTHING = 6;
    public static int level = ERROR;


    public static void v(String tag, String msg) {
        if (level <= VERBOSE) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (level <= DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (level <= INFO) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (level <= WARM) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (level <= ERROR) {
            Log.e(tag, msg);
        }
    }
}
