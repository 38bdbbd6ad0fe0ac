/*
 * Reads the app's own package name, version name and version code from the package manager through
 * the application context, and checks whether the app's process is in the foreground. The public
 * no-argument getters delegate to private overloads. These return null or -1 when the package name
 * is empty or the package lookup throws NameNotFoundException, so callers must handle those
 * sentinels.
 */
package com.brisafen.support.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.brisafen.base.BaseApplication;

import java.util.List;

/**
 * description ：App Util
 */

public class AppUtils {

    /**
     * 包名
     */
    public static String getAppPackageName() {
        return BaseApplication.getAppContext().getPackageName();
    }

    /**
     * 版本号
     */
    public static String getAppVersionName() {
        return getAppVersionName(BaseApplication.getAppContext(), getAppPackageName());
    }

    private static String getAppVersionName(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            // A null PackageInfo gives the same null result as a failed lookup.
            return pi != null ? pi.versionName : null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 版本code
     */
    public static int getAppVersionCode() {
        return getAppVersionCode(BaseApplication.getAppContext(), getAppPackageName());
    }

    private static int getAppVersionCode(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return -1;
        }
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            return pi != null ? pi.versionCode : -1;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 判断app是否运行在前台
     */
    public static boolean isForeground(Context context) {

        if (context != null) {
            // A null context skips the scan and returns false.
            ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfos) {
                // Only a process whose name equals the package name exactly is matched, so the
                // app's extra processes with suffixed names are never counted.
                if (processInfo.processName.equals(context.getPackageName())) {
                    // Only IMPORTANCE_FOREGROUND returns true; visible or lower importance levels
                    // fall through to false.
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
