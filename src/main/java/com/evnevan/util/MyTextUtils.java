/*
 * Pads text with trailing spaces until, measured at the given text size, it is at least 323/375 of
 * the screen width. A null input yields null, and text already that wide is returned unchanged.
 */
package com.evnevan.util;

import android.graphics.Paint;

import com.brisafen.base.BaseApplication;
import com.brisafen.support.utils.ScreenUtils;

public class MyTextUtils {

    public static String getPluralText(String text, float size) {
        String pluralText = null;
        if (text != null) {
            pluralText = text;
            int valuedWidth = (int) (323F * ScreenUtils.getScreenWidth(BaseApplication.getAppContext()) / 375F);
            Paint paint = new Paint();
            paint.setTextSize(size);
            float textWidth = paint.measureText(text);
            if (textWidth < valuedWidth) {
                float spaceWidth = valuedWidth - textWidth;
                float spaceW = paint.measureText(" ");
                // Adds one extra space to round up. On a 750 px screen the target is 646 px, so
                // 500 px of text with 10 px spaces gets (int)(146 / 10 + 1) = 15 spaces.
                int spaceCount = (int) (spaceWidth / spaceW + 1);
                StringBuilder sb = new StringBuilder();
                sb.append(text);
                for (int i = 0; i < spaceCount; i++) {
                    sb.append(" ");
                }
                pluralText = sb.toString();
            }
        }
        return pluralText;
    }
}
