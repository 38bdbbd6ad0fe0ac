/*
 * Posts the daily weather notification for the located city. notify loads that city from the
 * database, reads its cached weather JSON, builds a line with the current condition and
 * temperature plus today's range, and hands it to post. post creates the notification channel when
 * the platform needs one, attaches an intent that opens MainActivity and shows the notification
 * under the caller's id. When there is no local city or no cache, nothing is posted.
 */
package cn.rentafen.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;

import com.google.gson.Gson;

import cn.rentafen.R;
import cn.rentafen.config.Constant;
import cn.rentafen.database.DBManger;
import cn.rentafen.database.entity.WeatherInfo;
import cn.rentafen.database.tableBean.LocalCity;
import cn.rentafen.ui.activity.MainActivity;
import cn.rentafen.utils.SharePreferencesUtils;
import cn.rentafen.utils.dataconvert.WeatherInfoConverter;

/**
 * 每日天气通知：本地城市缓存的天气（与通知栏服务读同一缓存）
 */
public class NotificationHelper {
    /**
     * Package-private so that SpecialWeatherNotificationHelper posts on the same channel.
     */
    static final String CHANNEL_ID = "weather_notify";
    private static final String CHANNEL_NAME = "天气提醒";

    public static void notify(Context context, int id) {
        LocalCity localCity = DBManger.getInstance().getLocalCity();
        if (localCity == null) {
            return;
        }
        // The cache key is the prefix joined with the city id, the same key the weather cache is
        // saved under, so both read one entry.
        String cache = SharePreferencesUtils.getWeatherCache(Constant.WEATHER_CACHE + localCity.getCityId());
        if (TextUtils.isEmpty(cache)) {
            return;
        }
        WeatherInfo weatherInfo = new Gson().fromJson(cache, WeatherInfo.class);
        WeatherInfo.WeatherBean weather = weatherInfo.getWeather();
        String weatherText = WeatherInfoConverter.convertWeatherInfo(weather.getWeather());
        String text = weatherText + " " + weather.getTemperature() + "℃";
        // Uses the second entry of the list, and only when there are at least two; with min 3 and
        // max 12 the text gains "  3℃~12℃" after the current temperature.
        if (weatherInfo.getFourtyList() != null && weatherInfo.getFourtyList().size() > 1) {
            WeatherInfo.FourtyListBean today = weatherInfo.getFourtyList().get(1);
            text += "  " + today.getMinTemp() + "℃~" + today.getMaxTemp() + "℃";
        }
        // The large icon is chosen from the converted weather text, the same string shown in the
        // notification.
        post(context, id, weather.getDistrict() + " 今日天气", text,
                WeatherInfoConverter.convertNormalWeatherIcon(weatherText));
    }

    static void post(Context context, int id, String title, String text, int largeIconRes) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0 on; creating one that already exists leaves it as
        // it is, so calling this on every post is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, MainActivity.class);
        // Using the notification id as the request code keeps a separate PendingIntent per
        // notification id, and FLAG_UPDATE_CURRENT refreshes one that already exists.
        PendingIntent pi = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(pi)
                .setAutoCancel(true);
        // A resource id of 0 means no large icon; the warning helper always passes 0.
        if (largeIconRes != 0) {
            builder.setLargeIcon(android.graphics.BitmapFactory.decodeResource(context.getResources(), largeIconRes));
        }
        // Posting again with the same id replaces the earlier notification instead of adding a
        // second one.
        manager.notify(id, builder.build());
    }
}
