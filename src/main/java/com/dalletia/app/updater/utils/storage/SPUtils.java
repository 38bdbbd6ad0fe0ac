/*
 * Stores and reads single values in the app_updater preferences, which init opens from
 * ContextKeep's context. init must run after ContextKeep.init and before any put or get. put
 * chooses the typed setter from the value's runtime class and saves with apply.
 */
package com.dalletia.app.updater.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalletia.app.updater.utils.base.ContextKeep;

/**
 * The updater's own preferences; a value is read back with the type of its default.
 */
public class SPUtils {

    private static final String NAME = "app_updater";
    private static SharedPreferences preferences;

    public static void init() {
        preferences = ContextKeep.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, including Double and null, is stored as text, e.g. 1.5d becomes the
            // string 1.5 and null becomes the string null.
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        }
        // A String or null default reads a string, and a key that was stored with another type
        // makes getString throw ClassCastException.
        return preferences.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }
}
