/*
 * Static helpers that read the host app's own package name, version name, version code and label
 * from PackageManager, and check whether the app's main process is in the foreground. The public
 * version getters pass the context's package name to private overloads, which return null or -1
 * instead of throwing when the package is empty or not found.
 */
package com.belrivel.adsdk.support.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.List;

/**
 * 常用App公共工具类
 */
public class AppUtils {

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersionName(Context context) {
        String packageName = getAppPackageName(context);
        return getAppVersionName(context, packageName);
    }

    /**
     * Returns null for an empty name, a missing PackageInfo or NameNotFoundException.
     */
    private static String getAppVersionName(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        PackageManager pm;
        PackageInfo pi;
        try {
            pm = context.getPackageManager();
            pi = pm.getPackageInfo(packageName, 0);
            return (pi != null) ? pi.versionName : null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The package name is only checked for emptiness; the label always comes from the context's
     * own ApplicationInfo.
     */
    private static String getAppName(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        PackageManager pm = context.getPackageManager();
        return String.valueOf(pm.getApplicationLabel(context.getApplicationInfo()));
    }

    public static int getAppVersionCode(Context context) {
        String packageName = getAppPackageName(context);
        return getAppVersionCode(context, packageName);
    }

    /**
     * -1 marks an empty name or an unknown package, since real version codes are not negative.
     */
    private static int getAppVersionCode(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return -1;
        }

        PackageManager pm;
        PackageInfo pi;
        try {
            pm = context.getPackageManager();
            pi = pm.getPackageInfo(packageName, 0);
            return (pi != null) ? pi.versionCode : -1;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 程序的应用是不是处于前端。
     */
    public static boolean isForeground(Context context) {
        // A null context gives false.
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The list can be null, for example when no process info is available, and that counts
            // as not foreground.
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // Only a process named exactly like the package counts, so a secondary process
                // such as "pkg:push" is never matched.
                if (appProcess.processName.equals(context.getPackageName())) {
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
