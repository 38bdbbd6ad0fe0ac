/*
 * Stores and reads app settings as key–value pairs in one private SharedPreferences file named
 * "sharepref_file". Methods that take a Context and methods that go through
 * WeatherApplication.context() open that same file by name, so a value saved one way is read back
 * the other way. Every write ends in apply(), which updates the in-memory copy at once and saves
 * to disk in the background, so a get right after a put already sees the new value. Missing keys
 * yield defaults: "" for strings, true for the three notify flags, false for praise mode and 0 for
 * the launcher count.
 */
package cn.rentafen.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.rentafen.app.WeatherApplication;
import cn.rentafen.config.Constant;

public class SharePreferencesUtils {

    public static String getConstellation(Context context) {
        // context.MODE_PRIVATE reads the static Context constant through the instance, so it is
        // the same value as the Context.MODE_PRIVATE used further down. Returns "" until
        // putConstellation has stored a value.
        return context.getSharedPreferences("sharepref_file", context.MODE_PRIVATE)
                .getString("constellation", "");
    }

    public static void putConstellation(Context context, String constellation) {
        context.getSharedPreferences("sharepref_file", context.MODE_PRIVATE)
                .edit()
                .putString("constellation", constellation)
                .apply();
    }

    public static String getLocalCityName(Context context) {
        return context.getSharedPreferences("sharepref_file", context.MODE_PRIVATE)
                .getString("local_city", "");
    }

    public static void putLocalCityName(Context context, String cityName) {
        context.getSharedPreferences("sharepref_file", context.MODE_PRIVATE)
                .edit()
                .putString("local_city", cityName)
                .apply();
    }

    /**
     * The token shares the file with every other setting and comes back as "" when none has been
     * stored.
     */
    public static String getUcToken(Context context) {
        return context.getSharedPreferences("sharepref_file", context.MODE_PRIVATE)
                .getString("uc_token", "");
    }

    public static void putUcToken(Context context, String token) {
        context.getSharedPreferences("sharepref_file", context.MODE_PRIVATE)
                .edit()
                .putString("uc_token", token)
                .apply();
    }

    /**
     * The key is chosen by the caller and lives in the same file as the fixed keys used here, so
     * passing a name such as "local_city" or "concernCity" would overwrite that setting.
     */
    public static void saveWeatherCache(String key, String value) {
        SharedPreferences.Editor sharedata = WeatherApplication.context()
                .getSharedPreferences("sharepref_file", Context.MODE_PRIVATE).edit();
        sharedata.putString(key, value);
        sharedata.apply();
    }


    /**
     * Returns "" both for a missing key and for a stored empty string, so callers can't tell the
     * two apart.
     */
    public static String getWeatherCache(String key) {
        SharedPreferences data = WeatherApplication.context()
                .getSharedPreferences("sharepref_file", Context.MODE_PRIVATE);
        return data.getString(key, "");
    }

    public static void saveSpecialNotifyState(boolean notify) {
        SharedPreferences.Editor sharedata = WeatherApplication.context()
                .getSharedPreferences("sharepref_file", Context.MODE_PRIVATE).edit();
        sharedata.putBoolean(Constant.NOTIFY_STATE_SPECIAL, notify);
        sharedata.apply();
    }

    /**
     * Defaults to true, so special notifications count as on until saveSpecialNotifyState(false)
     * has run.
     */
    public static boolean getSpecialNotifyState() {
        SharedPreferences data = WeatherApplication.context()
                .getSharedPreferences("sharepref_file", Context.MODE_PRIVATE);
        return data.getBoolean(Constant.NOTIFY_STATE_SPECIAL, true);
    }

    public static void saveNotifyState(boolean notify) {
        SharedPreferences.Editor sharedata = WeatherApplication.context()
                .getSharedPreferences("sharepref_file", Context.MODE_PRIVATE).edit();
        sharedata.putBoolean(Constant.NOTIFY_ITEM_STATE, notify);
        sharedata.apply();
    }

    /**
     * The key comes from Constant.NOTIFY_ITEM_STATE; like the other two flags, it reads true when
     * never saved.
     */
    public static boolean getNotifyState() {
        SharedPreferences data = WeatherApplication.context()
                .getSharedPreferences("sharepref_file", Context.MODE_PRIVATE);
        return data.getBoolean(Constant.NOTIFY_ITEM_STATE, true);
    }

    public static void saveEveryDayNotifyState(boolean notify) {
        // Logs every save at error level under the tag "devlog" before writing.
        Log.e("devlog", "saveEveryDayNotifyState:"+notify);
        SharedPreferences.Editor sharedata = WeatherApplication.context()
                .getSharedPreferences("sharepref_file", Context.MODE_PRIVATE).edit();
        sharedata.putBoolean(Constant.NOTIFY_STATE_EVERYDAY, notify);
        sharedata.apply();
    }

    public static boolean getEveryDayNotifyState() {
        SharedPreferences data = WeatherApplication.context()
                .getSharedPreferences("sharepref_file", Context.MODE_PRIVATE);
        return data.getBoolean(Constant.NOTIFY_STATE_EVERYDAY, true);
    }

    /**
     * Works like saveWeatherCache: a caller-supplied key in the shared file, stored as a string.
     */
    public static void saveTimeSet(String key, String value) {
        SharedPreferences.Editor sharedata = WeatherApplication.context()
                .getSharedPreferences("sharepref_file", Context.MODE_PRIVATE).edit();
        sharedata.putString(key, value);
        sharedata.apply();
    }

    public static String getTimeSet(String key) {
        SharedPreferences data = WeatherApplication.context()
                .getSharedPreferences("sharepref_file", Context.MODE_PRIVATE);
        return data.getString(key, "");
    }

    /**
     * Holds a single city id; saving again replaces the earlier one rather than adding to a list.
     */
    public static void saveConcernCityId(String cityId) {
        SharedPreferences.Editor sharedata = WeatherApplication.context()
                .getSharedPreferences("sharepref_file", Context.MODE_PRIVATE).edit();
        sharedata.putString("concernCity", cityId);
        sharedata.apply();
    }

    public static String getConcernCityId() {
        SharedPreferences data = WeatherApplication.context()
                .getSharedPreferences("sharepref_file", Context.MODE_PRIVATE);
        return data.getString("concernCity", "");
    }

    public static void saveSpecialNotifiyId(String cityId) {
        SharedPreferences.Editor sharedata = WeatherApplication.context()
                .getSharedPreferences("sharepref_file", Context.MODE_PRIVATE).edit();
        sharedata.putString("specialNotifyId", cityId);
        sharedata.apply();
    }

    public static String getSpecialNotifiyId() {
        SharedPreferences data = WeatherApplication.context()
                .getSharedPreferences("sharepref_file", Context.MODE_PRIVATE);
        return data.getString("specialNotifyId", "");
    }

    public static void putPraise(boolean mode) {
        WeatherApplication.context()
                .getSharedPreferences("sharepref_file", Context.MODE_PRIVATE)
                .edit().putBoolean("praiseMode", mode).apply();
    }

    /**
     * Reads false until putPraise has stored a value.
     */
    public static boolean getPraiseMode() {
        return WeatherApplication.context().getSharedPreferences("sharepref_file", Context.MODE_PRIVATE)
                .getBoolean("praiseMode", false);
    }

    public static String getMachineId(Context context) {
        return context.getSharedPreferences("sharepref_file", Context.MODE_PRIVATE)
                .getString("machineId", "");
    }

    public static void putMachineId(Context context, String data) {
        context.getSharedPreferences("sharepref_file", Context.MODE_PRIVATE)
                .edit()
                .putString("machineId", data)
                .apply();
    }

    /**
     * Returns 0 on first run. To count up, the caller must read this value, add one and pass the
     * result to putLauncherCount, since no method here increments in place.
     */
    public static int getLauncherCount(Context context) {
        return context.getSharedPreferences("sharepref_file", Context.MODE_PRIVATE)
                .getInt("launchercount", 0);
    }

    public static void putLauncherCount(Context context, int count) {
        context.getSharedPreferences("sharepref_file", Context.MODE_PRIVATE)
                .edit()
                .putInt("launchercount", count)
                .apply();
    }
}
