/*
 * Status bar helpers: reading the system status bar height and colouring a window's status bar
 * while letting content draw beneath it. Both public setters go through setStatusBar, which sets
 * the window flags, layout flags and bar color together.
 */
package com.brisafen.support.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏
 */
public class ImmersionUtils {

    public static int getStatusBarHeight(Context context) {
        // Reads the platform dimen by name; getIdentifier returns 0 when it is missing, and the
        // method then reports 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 透明状态栏 (5.0 起) 下内容需要让出的高度
     */
    public static int getStatusBarHeightWithTranslucentStatus(Context context) {
        // Same value as getStatusBarHeight, the padding content needs once it draws under the bar.
        return getStatusBarHeight(context);
    }

    public static void setWindowTransparentStatusBar(Window window, boolean isNightMode) {
        // Day mode asks for dark status bar icons over the transparent bar; night mode keeps light
        // icons.
        setStatusBar(window, Color.TRANSPARENT, !isNightMode);
    }

    public static void setTranslucentStatusBarBackground(Activity activity, int color) {
        // Never requests dark icons, so the bar keeps light icons whatever the color.
        setStatusBar(activity.getWindow(), color, false);
    }

    private static void setStatusBar(Window window, int color, boolean darkText) {
        // setStatusBarColor only takes effect with the translucent flag cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, so both flags change before the color.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // These flags let the layout extend under the status bar, which is why callers need the
        // status bar height for padding.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // Replaces all previous system UI flags on the decor view rather than adding to them.
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(color);
    }
}
