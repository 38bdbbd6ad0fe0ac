/*
 * Reads the meta-data Bundle declared for the running app's own package through PackageManager
 * with GET_META_DATA. If the package lookup fails, the error is printed and null is returned; the
 * value helper turns that null case into an empty string.
 */
package com.brisafen.payadapter.support.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * @描述: 获取应用程序的ApplicationInfo信息类
 */
public class ApplicationInfoUtils {

    public static Bundle getApplicationMetaData(Context context) {

        Bundle metaData = null;
        String pkgName = context.getPackageName();

        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(pkgName,
                            PackageManager.GET_META_DATA);
            metaData = appInfo.metaData;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        return metaData;
    }

    public static String getApplicationMetaDataValue(Context context, String key) {
        Bundle metaData = getApplicationMetaData(context);
        if (metaData == null) {
            return "";
        } else {
            // When a bundle exists but has no entry for the key, this returns null rather than the
            // empty string.
            return metaData.getString(key);
        }
    }

}
