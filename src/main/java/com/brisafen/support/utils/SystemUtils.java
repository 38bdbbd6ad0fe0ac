/*
 * Window brightness helpers.
 */
package com.brisafen.support.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 系统设置
 */
public class SystemUtils {

    /**
     * 系统亮度的最大值
     */
    public static int getBrightnessMax() {
        // Fixed constant 255; nothing is read from the system.
        return 255;
    }

    /**
     * 设置当前窗口亮度, ratio 为 0-1
     */
    public static void setBrightnessRatio(Activity activity, float ratio) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Clamped to 0.01 to 1, e.g. 0 becomes 0.01 and 1.5 becomes 1; a negative ratio cannot
        // reach the negative value that makes the window follow the system setting.
        lp.screenBrightness = Math.max(0.01f, Math.min(1f, ratio));
        // Changes only this window's brightness, not the system setting.
        activity.getWindow().setAttributes(lp);
    }
}
