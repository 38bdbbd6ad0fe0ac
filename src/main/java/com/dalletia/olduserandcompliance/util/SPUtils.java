/*
 * Reads and writes the consent module's values in one private SharedPreferences file: an init
 * count, plus the agree, tourist and permission-requested flags. Until a value is written it reads
 * as 0 or false. Writes use apply, so the new value is visible in memory at once and is saved to
 * disk in the background.
 */
package com.dalletia.olduserandcompliance.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalletia.XCSUPrivacySDK;

/**
 * The consent module's stored state, in the application given to XCSUPrivacySDK.init.
 */
public class SPUtils {
    private static final String PREFS = "xcsu_privacy";
    private static final String KEY_INIT_COUNT = "init_count";
    private static final String KEY_AGREE_PRIVACY = "agree_privacy";
    private static final String KEY_GO_TOURIST = "go_tourist";
    private static final String KEY_REQUEST_PERMISSION = "request_permission";

    /**
     * Looked up anew on each call; Android keeps one instance for each file name, so nothing is
     * cached here.
     */
    private static SharedPreferences prefs() {
        return XCSUPrivacySDK.instance().getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int initCount() {
        return prefs().getInt(KEY_INIT_COUNT, 0);
    }

    /**
     * This stores the given count as it is; the caller supplies the new value.
     */
    public static void setInit(int count) {
        prefs().edit().putInt(KEY_INIT_COUNT, count).apply();
    }

    public static boolean isAgreePrivacy() {
        return getBoolean(KEY_AGREE_PRIVACY, false);
    }

    public static void setAgreePrivacy(boolean agree) {
        putBoolean(KEY_AGREE_PRIVACY, agree);
    }

    public static boolean isGoTourist() {
        return getBoolean(KEY_GO_TOURIST, false);
    }

    public static void setIsGoTourist(boolean goTourist) {
        putBoolean(KEY_GO_TOURIST, goTourist);
    }

    public static boolean isRequestPermission() {
        return getBoolean(KEY_REQUEST_PERMISSION, false);
    }

    public static void setRequestPermission(boolean requested) {
        putBoolean(KEY_REQUEST_PERMISSION, requested);
    }

    /**
     * getBoolean and putBoolean are public, so other keys in the same file can be read and written
     * through them directly.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
