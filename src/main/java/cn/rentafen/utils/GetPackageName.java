/*
 * Reads this app's own package metadata and the current process name through the context from
 * WeatherApplication. Each lookup catches failure and returns a fallback instead of throwing: an
 * empty string for names and versions, null for the PackageInfo.
 */
package cn.rentafen.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.rentafen.app.WeatherApplication;

/**
 * 应用包信息相关
 */
public class GetPackageName {

    /**
     * Instance method, unlike the others here; any exception from the lookup is swallowed and the
     * empty string is returned.
     */
    public String getVersionName() {
        PackageManager manager = WeatherApplication.context().getPackageManager();
        String version = "";
        try {
            PackageInfo info = manager.getPackageInfo(WeatherApplication.context().getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
        }
        return version;
    }

    /**
     * Flag 0 requests no extra package sections; callers must handle null when the lookup fails.
     */
    public static PackageInfo getPackageInfo() {
        PackageManager manager = WeatherApplication.context().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(WeatherApplication.context().getPackageName(), 0);
        } catch (Exception e) {

        }
        return info;
    }


    /**
     * 获取当前进程的进程名
     */
    public static String getPackageName() {
        // The result is the process name, found by matching this pid against the running
        // processes; it stays empty when no entry matches.
        String processName = "";
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) WeatherApplication.context().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                break;
            }
        }
        return processName;
    }

    public static String getVerName() {
        String verName = "";
        try {
            // Only NameNotFoundException is caught; its stack trace is printed and the empty
            // string is returned.
            verName = WeatherApplication.context().getPackageManager().getPackageInfo
                    (WeatherApplication.context().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }
}
