/*
 * Divides the pixel width by the density: 1080px at density 3 gives 360dp.
 */
package com.belrivel.adsdk.support.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {
    /** Screen width in dp. */
    public static float getScreenWDpi(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }
}
