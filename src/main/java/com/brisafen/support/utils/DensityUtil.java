/*
 * Converts dp and sp values to pixels with the context's display density.
 */
package com.brisafen.support.utils;

import android.content.Context;

/**
 * dp / sp 与 px 换算
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds positive values, e.g. 10dp at density 2.75 is 27.5 +
        // 0.5, giving 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int sp2px(Context context, float spValue) {
        // Uses scaledDensity, so the result also follows the user's font size setting.
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
