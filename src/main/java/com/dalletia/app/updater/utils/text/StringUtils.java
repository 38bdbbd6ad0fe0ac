/*
 * Null-or-empty checks over any number of strings, plus a fallback for empty values.
 */
package com.dalletia.app.updater.utils.text;

import android.text.TextUtils;

public class StringUtils {
    /**
     * True only when every argument is null or empty; with no arguments at all it returns true.
     */
    public static boolean isEmpty(String... strings) {
        for (String str : strings) {
            if (!TextUtils.isEmpty(str)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when no argument is null or empty.
     */
    public static boolean isNotEmpty(String... strings) {
        for (String str : strings) {
            if (TextUtils.isEmpty(str)) {
                return false;
            }
        }
        return true;
    }

    public static String getValueByDefault(String value) {
        return getValueByDefault(value, "");
    }

    public static String getValueByDefault(String value, String defatult) {
        if (isEmpty(value)) {
            return defatult;
        }
        return value;
    }
}
