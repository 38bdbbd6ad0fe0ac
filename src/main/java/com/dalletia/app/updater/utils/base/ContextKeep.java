/*
 * Holds the application context for static helpers; getContext returns null until init runs.
 */
package com.dalletia.app.updater.utils.base;

import android.content.Context;

public class ContextKeep {

    private static Context context;

    public static void init(Context context) {
        ContextKeep.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
