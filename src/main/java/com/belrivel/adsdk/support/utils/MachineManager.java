/*
 * A shared instance that returns the ANDROID_ID of the device and user, or "" when the setting is
 * null, so a request never carries null.
 */
package com.belrivel.adsdk.support.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * The device id sent with each ad request.
 */
public class MachineManager {
    private static final MachineManager INSTANCE = new MachineManager();

    public static MachineManager instance() {
        return INSTANCE;
    }

    public String getMachine(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
