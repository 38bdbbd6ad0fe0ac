/*
 * Reads values about the running app from the package manager: its version name, its package name
 * and a channel string stored in its manifest metadata. It also builds the two protocol page URLs
 * by joining one host constant with the package and channel as query parameters. Lookups catch
 * their exceptions and return null or a fixed fallback instead of throwing.
 */
package com.dalletia.olduserandcompliance.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PackageUtil {

    /**
     * 获取版本名
     *
     * @return 版本名
     */
    public static String getVersionName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // Flags 0 asks only for basic package info; any failure is printed and the method
            // falls through to return null.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /*
     * 获取applicationId
     */
    public static String getPackageName(Context context) {
        // A null context gives null, which the URL builders then join into the query as the text
        // "null".
        if (context == null) {
            return null;
        }
        return context.getPackageName();
    }


    /**
     * 获取渠道号
     */
    public static String getChannel(Context context) {
        String channel;
        try {
            // GET_META_DATA is needed for metaData to be filled. If the bundle is still null,
            // getString throws and the catch returns the fixed fallback channel; a bundle without
            // the key instead returns null.
            ApplicationInfo applicationInfo =
                    context.getPackageManager().getApplicationInfo(getPackageName(context),
                            PackageManager.GET_META_DATA);
            Bundle config = applicationInfo.metaData;
            channel = config.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
            channel = "huawei";
        }
        return channel;
    }

    /** Where the uniform protocol pages are served: the stand-in on this machine (standin.protocol.ProtocolServer). */
    private static final String PROTOCOL_HOST = "http://127.0.0.1:18083";

    public static String getUserProtocolURL(Context context) {
        // Package and channel are appended raw, without URL encoding, so the result is host + page
        // path + "?package=<id>&channel=<channel>".
        return PROTOCOL_HOST + "/html/uniform-user-protocol.html"
                + "?package=" + getPackageName(context)
                + "&channel=" + getChannel(context);
    }

    public static String getPrivacyProcolURL(Context context) {
        return PROTOCOL_HOST + "/html/uniform-privacy.html"
                + "?package=" + getPackageName(context)
                + "&channel=" + getChannel(context);
    }
}
