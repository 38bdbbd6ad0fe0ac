// Stand-in for MobSDK (ShareSDK's core): keeps the application context the platforms use.
package com.mob;

import android.content.Context;

public final class MobSDK {
    private static Context sContext;

    private MobSDK() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }
}
