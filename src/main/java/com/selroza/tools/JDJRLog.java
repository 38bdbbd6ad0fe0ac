/*
 * Passes info and error messages unchanged to android.util.Log.
 */
package com.selroza.tools;

import android.util.Log;

public class JDJRLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
