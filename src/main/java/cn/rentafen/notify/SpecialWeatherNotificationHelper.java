/*
 * Posts a weather warning through NotificationHelper.post under fixed id 2, so each new warning
 * replaces the last.
 */
package cn.rentafen.notify;

import android.content.Context;
import android.text.TextUtils;

/**
 * 特殊天气预警通知
 */
public class SpecialWeatherNotificationHelper {
    private static final int SPECIAL_WEATHER_ID = 2;

    public static void notify(Context context, String date, String info) {
        // An empty or null date leaves the title without a date.
        String title = TextUtils.isEmpty(date) ? "天气预警" : "天气预警 " + date;
        NotificationHelper.post(context, SPECIAL_WEATHER_ID, title, info, 0);
    }
}
