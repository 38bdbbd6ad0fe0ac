package com.selroza.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Server addresses, the stored registration (app id and server public key) and shared helpers.
 */
public class CommonTools {

    /** Base address of the security SDK's servers. */
    private static final String SERVER_ADDRESS = "https://secure-sdk.example/";
    private static final String PREFERENCE_NAME = "selroza_sdk";
    private static final String KEY_APP_ID = "REGISTER_APP_ID";
    private static final String KEY_PUB_KEY = "REGISTER_PUB_KEY";
    private static final long TWENTY_MINUTES = 20 * 60 * 1000L;

    public static String getRegisterAddress() {
        return SERVER_ADDRESS + "register";
    }

    public static String getActiveCodeAddress() {
        return SERVER_ADDRESS + "activecode";
    }

    public static String getActiveCodeWithTimeAddress() {
        return SERVER_ADDRESS + "activecode/time";
    }

    public static String getAuthorizeAppCodeAddress() {
        return SERVER_ADDRESS + "authorizeapp";
    }

    public static String getWMSAddress() {
        return SERVER_ADDRESS + "wsm4";
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringSharePreference(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static void putStringSharePreference(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static void saveRegisterInfo(Context context, String appId, String pubKey) {
        preferences(context).edit().putString(KEY_APP_ID, appId).putString(KEY_PUB_KEY, pubKey).apply();
    }

    public static String getRegisterAppId(Context context) {
        return getStringSharePreference(context, KEY_APP_ID, "");
    }

    public static String getRegisterKey(Context context) {
        return getStringSharePreference(context, KEY_PUB_KEY, "");
    }

    /** True once userRegister stored an app id and key that the server accepted. */
    public static boolean checkRegister(Context context) {
        return !TextUtils.isEmpty(getRegisterAppId(context)) && !TextUtils.isEmpty(getRegisterKey(context));
    }

    /** The request body: protocol version, business type and the business data. */
    public static String generateHttpFixedData(String version, String type, String data) {
        JSONObject json = new JSONObject();
        try {
            json.put("version", version);
            json.put("type", type);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Server answers start with their time, yyyyMMddHHmmss; an answer stamped more than 20 minutes
     * away from now, or without a stamp, is stale.
     */
    public static boolean isOvertime20min(String result) {
        if (result == null || result.length() < 14) return true;
        try {
            Date stamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(result.substring(0, 14));
            return Math.abs(System.currentTimeMillis() - stamp.getTime()) > TWENTY_MINUTES;
        } catch (ParseException e) {
            return true;
        }
    }
}
