/*
 * Reads the app's package name, and its version name from the PackageManager.
 */
package cn.dalletia.android.feedback.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * "" when the package manager does not know the app.
     */
    public static String getAppVersionName(Context context) {
        try {
            // Flag 0 asks for no extra package details; versionName can be null, hence the check
            // below.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
