/*
 * Reports screen width and height in pixels from the DisplayMetrics taken from the context's
 * resources in the constructor.
 */
package com.dalletia.app.updater.utils.base;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

    private final DisplayMetrics metrics;

    public DisplayUtils(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public int screenWidth() {
        return metrics.widthPixels;
    }

    public int screenHeight() {
        return metrics.heightPixels;
    }
}
