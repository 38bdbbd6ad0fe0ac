/*
 * Keeps, in static fields, what XCSUAboutUsSDK.init hands over (the application, both protocol
 * URLs and a layout listener) and answers the about screen's queries from it: the layout and
 * title, the app's icon, label and version text, the URL of either protocol, and the hook on the
 * built root view. init must run before any getter that reads application, because those getters
 * dereference it directly, while the URLs and the listener may stay null. All state is
 * process-wide, and the last init wins.
 */
package com.dalletia.app.about;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import com.dalletia.app.test.R;

/**
 * What the about screens show, taken from the app (name, icon, version) and from XCSUAboutUsSDK.
 */
public final class AboutUsSpec {
    private static Application application;
    private static String userProtocolUrl;
    private static String privacyProtocolUrl;
    private static OnLayoutCreateListener layoutCreateListener;

    private AboutUsSpec() {
    }

    /**
     * Package-private, so only code in this package sets the state, and a second call replaces
     * every field.
     */
    static void init(Application app, String userUrl, String privacyUrl, OnLayoutCreateListener listener) {
        application = app;
        userProtocolUrl = userUrl;
        privacyProtocolUrl = privacyUrl;
        layoutCreateListener = listener;
    }

    public static int getAboutUsLayoutRes() {
        return R.layout.au_activity_about_us;
    }

    public static String getAboutUsTitle() {
        return application.getString(R.string.about_us_title);
    }

    /** The app's launcher icon, or the module's placeholder where the app has none. */
    public static int getAppIcon() {
        // A value of 0 means the manifest gives the app no icon.
        int icon = application.getApplicationInfo().icon;
        return icon != 0 ? icon : R.drawable.au_app_icon;
    }

    public static String getAppName() {
        ApplicationInfo info = application.getApplicationInfo();
        return String.valueOf(application.getPackageManager().getApplicationLabel(info));
    }

    public static String getAppVersionDesc() {
        // Stays empty when the package lookup throws, so the version text still formats.
        String versionName = "";
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return application.getString(R.string.about_us_version, versionName);
    }

    public static String getProtocolUrl(boolean isPrivacy) {
        return isPrivacy ? privacyProtocolUrl : userProtocolUrl;
    }

    public static void notifyLayoutCreateListener(View root) {
        if (layoutCreateListener != null) {
            layoutCreateListener.onLayoutCreate(root);
        }
    }

    public interface OnLayoutCreateListener {
        void onLayoutCreate(View root);
    }
}
