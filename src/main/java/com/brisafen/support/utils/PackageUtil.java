/*
 * Reads the app's own package information: package name, version name, first install time and
 * application meta-data, each with a fallback when the lookup fails.
 */
package com.brisafen.support.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 应用包信息
 */
public class PackageUtil {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Empty string when the package lookup fails; a package without versionName still returns
        // null here.
        return info == null ? "" : info.versionName;
    }

    /**
     * 首次安装时间 (毫秒), 取不到时为 0
     */
    public static long getFirstInstallTime(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Milliseconds since the epoch as reported by the package manager.
        return info == null ? 0 : info.firstInstallTime;
    }

    /**
     * manifest 中 application 的 meta-data
     */
    public static Bundle getAppInfoBundle(Context context) {
        // GET_META_DATA is needed, or metaData is not filled in.
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Never returns null: no meta-data or a failed lookup both give an empty Bundle.
        return new Bundle();
    }

    /**
     * Flags 0 asks for basic package fields only; a failed lookup yields null for the callers
     * above.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
