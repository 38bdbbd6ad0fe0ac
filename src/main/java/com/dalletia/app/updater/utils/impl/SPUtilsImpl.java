/*
 * Persists update-check state through SPUtils: the latest update info serialized to JSON with
 * Gson, plus a last-check timestamp and a running counter, each kept under separate keys for push
 * and non-push checks. Every key starts with the APP_UPDATER prefix, and the update info key also
 * ends with the installed version name, so info saved under one app version is not read back once
 * the version changes.
 */
package com.dalletia.app.updater.utils.impl;

import android.text.TextUtils;

import com.dalletia.app.updater.http.bean.AppUpdaterBean;
import com.dalletia.app.updater.utils.base.ContextKeep;
import com.dalletia.app.updater.utils.msconfig.AppUtils;
import com.dalletia.app.updater.utils.storage.SPUtils;
import com.google.gson.Gson;

/**
 * 描述：应用更新信息存储类
 */
public class SPUtilsImpl {
    public static final String APP_UPDATER = "app_updater_";
    public static final String LAST_UPDATER_TIME = "last_updater_time";
    public static final String CURRENT_UPDATER_COUNT = "current_updater_count";
    public static final String PUSH_SUFFIX = "_push_suffix";

    /**
     * Key example: a version name of "1.2.0" gives the key "app_updater_1.2.0", so each installed
     * version has its own slot.
     */
    public static void saveAppUpdaterBean(AppUpdaterBean appUpdaterBean) {
        String versionName = AppUtils.getVersionName(ContextKeep.getContext());
        SPUtils.put(APP_UPDATER + versionName, new Gson().toJson(appUpdaterBean));
    }

    public static AppUpdaterBean getAppUpdaterBean() {
        AppUpdaterBean appUpdaterBean = null;
        String versionName = AppUtils.getVersionName(ContextKeep.getContext());
        // Returns null when nothing is stored for the current version, because the empty default
        // skips parsing.
        String data = (String) SPUtils.get(APP_UPDATER + versionName, "");
        if (!TextUtils.isEmpty(data)) {
            appUpdaterBean = new Gson().fromJson(data, AppUpdaterBean.class);
        }
        return appUpdaterBean;
    }

    public static void saveLastUpdaterTime(boolean isPush) {
        if (isPush) {
            SPUtils.put(APP_UPDATER + LAST_UPDATER_TIME + PUSH_SUFFIX, System.currentTimeMillis());
        } else {
            SPUtils.put(APP_UPDATER + LAST_UPDATER_TIME, System.currentTimeMillis());
        }
    }

    /**
     * Push and non-push times live under separate keys, e.g.
     * "app_updater_last_updater_time_push_suffix"; any exception from the read or the cast, such
     * as a stored value of another type, yields 0.
     */
    public static long getLastUpdaterTime(boolean isPush) {
        try {
            if (isPush) {
                return (long) SPUtils.get(APP_UPDATER + LAST_UPDATER_TIME + PUSH_SUFFIX, 0L);
            }
            return (long) SPUtils.get(APP_UPDATER + LAST_UPDATER_TIME, 0L);
        } catch (Exception e) {
            return 0L;
        }
    }

    public static int getCurrentUpdaterCount(boolean isPush) {
        try {
            if (isPush) {
                return (int) SPUtils.get(APP_UPDATER + CURRENT_UPDATER_COUNT + PUSH_SUFFIX, 0);
            }
            return (int) SPUtils.get(APP_UPDATER + CURRENT_UPDATER_COUNT, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Read-increment-write: a stored 2 becomes 3, which is saved and returned; a missing or
     * unreadable count counts as 0, so the first call returns 1.
     */
    public static int saveCurrentUpdaterCount(boolean isPush) {
        int newCount = getCurrentUpdaterCount(isPush) + 1;
        if (isPush) {
            SPUtils.put(APP_UPDATER + CURRENT_UPDATER_COUNT + PUSH_SUFFIX, newCount);
        } else {
            SPUtils.put(APP_UPDATER + CURRENT_UPDATER_COUNT, newCount);
        }
        return newCount;
    }
}
