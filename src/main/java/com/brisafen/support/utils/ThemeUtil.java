/*
 * Makes an activity's status bar fully transparent with content laid out beneath it. Two flags
 * choose the status-bar font shade and whether the navigation bar is transparent or white. Nothing
 * happens below API 21, and any exception is printed and swallowed.
 */
package com.brisafen.support.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 设置沉浸式效果
 */
public class ThemeUtil {

    /**
     * 设置状态栏透明状态
     *
     * @param activity
     * @param statusBarDarkFont 是否使用状态栏字体的暗色
     * @param translucentNav 是否使用导航栏透明
     */
    public static void setStatusBarTransparent(Activity activity,boolean statusBarDarkFont, boolean translucentNav) {
        try {
            Window wd = activity.getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Clearing the translucent flag and adding DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
                // window's own bar colors take effect.
                wd.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                wd.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content draw under the status bar
                // while keeping layout insets stable.
                int vis = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

                // Dark font adds LIGHT_STATUS_BAR, and translucentNav picks a transparent or white
                // navigation bar. Only the light-font, transparent-nav case adds
                // LAYOUT_HIDE_NAVIGATION, so only there does content extend under the navigation
                // bar.
                if (statusBarDarkFont && translucentNav) {
                    // 状态栏暗色字体
                    wd.getDecorView().setSystemUiVisibility(vis| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    // 全透明导航栏
                    wd.setNavigationBarColor(Color.TRANSPARENT);

                } else if (statusBarDarkFont && !translucentNav) {
                    // 状态栏暗色字体
                    wd.getDecorView().setSystemUiVisibility(vis| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    // 白色导航栏
                    wd.setNavigationBarColor(Color.WHITE);

                } else if (!statusBarDarkFont && translucentNav) {
                    // 布局延伸到导航栏下
                    wd.getDecorView().setSystemUiVisibility(vis
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    );
                    // 全透明导航栏
                    wd.setNavigationBarColor(Color.TRANSPARENT);

                } else if (!statusBarDarkFont && !translucentNav) {
                    wd.getDecorView().setSystemUiVisibility(vis);
                    // 白色导航栏
                    wd.setNavigationBarColor(Color.WHITE);
                }

                // 全透明状态栏
                wd.setStatusBarColor(Color.TRANSPARENT);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
