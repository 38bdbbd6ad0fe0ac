/*
 * Supplies the values for an update dialog in debug mode: fixed defaults for version, interval,
 * force flag, title and URL, which one of three constructors may replace. getAppUpdaterBean turns
 * them into one cached AppUpdaterBean. If msg is still null at that point, it is filled from a
 * string resource, so ContextKeep must already hold a context by the first call.
 */
package com.dalletia.app.updater.bean;

import android.text.TextUtils;

import com.dalletia.app.updater.R;
import com.dalletia.app.updater.http.bean.AppUpdaterBean;
import com.dalletia.app.updater.utils.base.ContextKeep;

public class DebugModeBean {

    private AppUpdaterBean mAppUpdaterBean;
    private String versionNumber = "V2.0";
    private String msg;
    private String interval = "3";
    private String force = "0";
    private String title = "全新版本";
    private String url = "http://downloads.example/soft/sample.apk";
    private boolean debug;

    public DebugModeBean(boolean debug) {
        this.debug = debug;
    }

    /**
     * defaultType 1 and 3 pick an APK download URL, and 2 and 4 pick a market URL. Types 1 and 2
     * set force to "1", while 3 and 4 set it to "0". Any other value keeps the field defaults.
     */
    public DebugModeBean(boolean debug,int defaultType) {
        this.debug = debug;
        switch (defaultType){
            case 1:
//                直接下载
                force = "1";
                url = "https://apps.example/apk/sample-release.apk";
                break;
            case 2:
//                跳转下载
                force = "1";
                url = "market://details?id=com.eg.android.AlipayGphone";
                break;
            case 3:
//                直接下载（APK下载）
                force = "0";
                url = "https://apps.example/apk/sample-release.apk";
                break;
            case 4:
//                跳转下载
                force = "0";
                url = "market://details?id=com.eg.android.AlipayGphone";
                break;
        }
    }

    public DebugModeBean(boolean debug, String msg, String force, String title, String url, String interval,String versionNumber) {
        this.debug = debug;
        this.msg = msg;
        this.versionNumber = versionNumber;
        // Only "1" or "0" replace the default force "0", so "2" or null leaves it at "0". A null
        // or empty url also keeps the default, while title, interval and versionNumber are stored
        // as given, null included.
        if (force != null &&
                ("1".equals(force)
                        || "0".equals(force))) {
            this.force = force;
        }
        this.title = title;
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        }
        this.interval = interval;
    }

    public String getMsg() {
        return msg;
    }

    public String getForce() {
        return force;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getInterval() {
        return interval;
    }

    public boolean isDebug() {
        return debug;
    }
    public AppUpdaterBean getAppUpdaterBean() {
        // The bean is built on the first call and reused after that, so later calls return the
        // same instance.
        if (mAppUpdaterBean == null) {
            if (msg == null) {
                msg = ContextKeep.getContext().getString(R.string.app_updater_info_tools_content);
            }
            mAppUpdaterBean = new AppUpdaterBean(msg, force, title, url, interval,versionNumber);
        }
        return mAppUpdaterBean;
    }
}
