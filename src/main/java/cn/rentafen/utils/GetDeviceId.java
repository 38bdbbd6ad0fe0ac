package cn.rentafen.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.rentafen.app.WeatherApplication;

/**
 * Ids of this device for the news requests.
 */
public class GetDeviceId {

    /**
     * The IMEI, or null without READ_PHONE_STATE or a phone.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getIMEI() {
        try {
            TelephonyManager tm = (TelephonyManager) WeatherApplication.context().getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The Android id of this device and user.
     */
    @SuppressLint("HardwareIds")
    public String getDeviceId() {
        String id = Settings.Secure.getString(WeatherApplication.context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
