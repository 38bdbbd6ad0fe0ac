/*
 * Each getter reads one fact about the running app or device from the wrapped Context or from
 * Build and returns it as a String. The app version, device id and location lookups give "" when
 * they fail or find nothing. composeJson is a static helper that writes alternating key and value
 * arguments into a JSONObject.
 */
package com.selroza.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device and app facts sent with a registration.
 */
public class DeviceInfo {

    private final Context context;

    private DeviceInfo(Context context) {
        this.context = context;
    }

    public static DeviceInfo newInstance(Context context) {
        return new DeviceInfo(context);
    }

    /** Puts the pairs key1, value1, key2, value2, ... into the object. */
    public static void composeJson(JSONObject json, String... keyValues) {
        // Stepping by two while i + 1 < length drops an unpaired last key, so ("a", "1", "b")
        // writes only a=1. A failed put is printed, and the remaining pairs are still written.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            try {
                json.put(keyValues[i], keyValues[i + 1]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getAppPackageName() {
        return context.getPackageName();
    }

    public String getAppVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getDeviceID() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings can return null here, and it becomes "" like the other failed lookups.
        return id == null ? "" : id;
    }

    public String getDeviceType() {
        return Build.MODEL;
    }

    public String getOS() {
        return "android";
    }

    public String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /** "latitude,longitude" of the last fix, or "" without one. */
    public String getDeviceLocation() {
        Location location = LocationUtils.newInstance(context).getLocation();
        // The doubles are joined with a comma, so a fix at 31.2, 121.5 gives "31.2,121.5".
        return location == null ? "" : location.getLatitude() + "," + location.getLongitude();
    }
}
