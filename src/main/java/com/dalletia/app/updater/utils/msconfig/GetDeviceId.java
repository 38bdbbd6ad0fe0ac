/*
 * getId reads the id from the app_updater preferences, the same file that SPUtils uses. When none
 * is stored, it makes a random UUID, strips the dashes to leave 32 hex characters, saves the
 * result with apply and returns it.
 */
package com.dalletia.app.updater.utils.msconfig;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * An id made once per install and kept in the updater's preferences.
 */
public class GetDeviceId {

    private static final String KEY = "app_updater_device_id";
    private final Context context;

    public GetDeviceId(Context context) {
        this.context = context;
    }

    public String getId() {
        SharedPreferences preferences = context.getSharedPreferences("app_updater", Context.MODE_PRIVATE);
        String id = preferences.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
