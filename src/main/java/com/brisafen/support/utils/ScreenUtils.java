/*
 * Reads pixel size and density of the display through the context's resources.
 */
package com.brisafen.support.utils;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        // Comes from the resources' display metrics, so it follows the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWDpi(Context context) {
        // Returns densityDpi, the screen density in dots per inch.
        return context.getResources().getDisplayMetrics().densityDpi;
    }
}
