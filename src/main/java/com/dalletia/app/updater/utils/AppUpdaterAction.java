/*
 * Static entry points for configuring and triggering update checks. The two factories return a
 * builder over a fresh or existing spec, and each check call is forwarded to the AppUpdaterManager
 * singleton with a manual or silent flag.
 */
package com.dalletia.app.updater.utils;

import com.dalletia.app.updater.http.bean.AppUpdaterBean;
import com.dalletia.app.updater.listener.OnCheckUpdateCallback;

/**
 * 功能描述：应用升级行为控制器<br/>
 */
public class AppUpdaterAction {

    public static AppUpdaterCreator create() {
        return new AppUpdaterCreator(true);
    }

    public static AppUpdaterCreator createBuildConfig() {
        return new AppUpdaterCreator(false);
    }

    public static void autoCheckUpdate(OnCheckUpdateCallback callback) {
        AppUpdaterManager.getInstance().checkUpdate(false, callback);
    }

    /**
     * A null callback means no check result is reported.
     */
    public static void autoCheckUpdate() {
        autoCheckUpdate(null);
    }

    public static void pushCheckUpdate(AppUpdaterBean pushUpdateBean) {
        AppUpdaterManager.getInstance().pushCheckUpdate(pushUpdateBean);
    }

    public static void manuallyCheckUpdate(OnCheckUpdateCallback callback) {
        AppUpdaterManager.getInstance().checkUpdate(true, callback);
    }

    public static void manuallyCheckUpdate() {
        manuallyCheckUpdate(null);
    }

}
