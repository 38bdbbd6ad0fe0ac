/*
 * Makes a brighter version of a color in the same hue.
 */
package com.brisafen.support.utils;

import android.graphics.Color;

/**
 * 颜色计算
 */
public class ColorUtils {

    /**
     * 同色相调亮: 亮度提高 10% (不超过 1), 透明度不变
     */
    public static int getBrighterColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Scales HSV value by 1.1 and caps at 1, e.g. 0.5 becomes 0.55 and 0.95 becomes 1; black
        // stays black.
        hsv[2] = Math.min(1f, hsv[2] * 1.1f);
        return Color.HSVToColor(Color.alpha(color), hsv);
    }
}
