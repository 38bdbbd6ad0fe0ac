/*
 * Wraps android.util.Log behind a global switch and a minimum level. A message is written only
 * when logging is enabled, its level is at or above logLevel, and Log.isLoggable allows the fixed
 * "jdtts:" tag. With the default WARN level, only w produces output, and e writes nothing at any
 * setting.
 */
package com.ixnorel.tts;

import android.util.Log;

public class JDLogProxy {
    static final String TAG = "jdtts:";

    private static boolean isEnable = true;

    private static int logLevel = Log.WARN;

    public static final int VERBOSE = Log.VERBOSE;
    public static final int DEBUG   = Log.DEBUG;
    public static final int INFO    = Log.INFO;
    public static final int WARN    = Log.WARN;
    public static final int ERROR   = Log.ERROR;
    public static final int ASSERT  = Log.ASSERT;

    /**
     * Sets both values together. For example, setEnable(true, DEBUG) lets d, i and w through but
     * still drops v, because VERBOSE is below DEBUG.
     */
    public static void setEnable(boolean enabled, int level) {
        isEnable = enabled;
        logLevel = level;

    }

    public static void v(String tag, String message) {
        // The isLoggable check uses the shared TAG, not the caller's tag, so one system log
        // setting for "jdtts:" governs all callers.
        if (isEnable && logLevel <= VERBOSE && Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(tag, message);
        }
    }

    public static void i(String tag, String message) {
        if (isEnable && logLevel <= INFO && Log.isLoggable(TAG, Log.INFO)) {
            Log.i(tag, message);
        }
    }

    public static void d(String tag, String message) {
        if (isEnable && logLevel <= DEBUG && Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(tag, message);
        }
    }

    public static void w(String tag, String message) {
        if (isEnable && logLevel <= WARN && Log.isLoggable(TAG, Log.WARN)) {
            Log.w(tag, message);
        }
    }

    // Error logging is disabled.
    public static void e(String tag, String message) {
    }
}
