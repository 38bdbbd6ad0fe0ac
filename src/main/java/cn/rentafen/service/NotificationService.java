/*
 * Keeps an ongoing foreground notification that shows the local city's cached weather. onCreate
 * registers a receiver for ACTION_SHOW_NOTIFICATION, so other code can ask for a redraw by
 * broadcast. Each start command redraws the notification and arranges, through AlarmManager, for
 * the service to be started again one hour later. showNotification reads the local city from
 * DBManger and its cached JSON from SharePreferencesUtils, parses it with Gson and fills a
 * RemoteViews layout. onDestroy unregisters the receiver.
 */
package cn.rentafen.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.rentafen.R;
import cn.rentafen.config.Constant;
import cn.rentafen.database.DBManger;
import cn.rentafen.database.entity.WeatherInfo;
import cn.rentafen.database.tableBean.LocalCity;
import cn.rentafen.ui.activity.MainActivity;
import cn.rentafen.utils.GetPackageName;
import cn.rentafen.utils.SharePreferencesUtils;
import cn.rentafen.utils.dataconvert.AirInfoConvert;
import cn.rentafen.utils.dataconvert.WeatherInfoConverter;

import com.google.gson.Gson;

/**
 * Description:通知栏显示本地城市天气,
 */
public class NotificationService extends Service{
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired or the
     * receiver leaks.
     */
    private NotificationReceiver notificationReceiver;
    private NotificationCompat.Builder mBuilder;
    private NotificationManager notificationManager;
    /**
     * Channel id and name are used only on API 26 and above, where a notification must name a
     * channel.
     */
    private static String CHANNEL_ONE_ID = "com.primedu.cn";
    private static String CHANNEL_ONE_NAME = "Channel One";
    /**
     * Id passed to startForeground; each redraw uses the same id, so it replaces the shown
     * notification instead of adding another.
     */
    private static int LOCAL_WEATHER_ID=3;
    /**
     * Broadcasts with this action make NotificationReceiver call showNotification.
     */
    public static final String ACTION_SHOW_NOTIFICATION = "action_show_notification";

    @Override
    public void onCreate() {
        super.onCreate();
        notificationReceiver=new NotificationReceiver();
        IntentFilter filter=new IntentFilter();
        filter.addAction(ACTION_SHOW_NOTIFICATION);
        registerReceiver(notificationReceiver,filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start, the hourly one included, shows the cached weather afresh.
        showNotification();
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
        int anHour = 60 * 60 * 1000;
        // The elapsed-realtime clock matches ELAPSED_REALTIME_WAKEUP below, so the delay counts
        // time spent asleep and is not moved by wall-clock changes.
        long triggerAtTime = SystemClock.elapsedRealtime() + anHour;
        Intent restartIntent = new Intent(this, NotificationService.class);
        // The same intent and request code 0 resolve to the same PendingIntent on every start, so
        // the cancel below removes the previous alarm and at most one restart stays scheduled.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, restartIntent, 0);
        alarmManager.cancel(pendingIntent);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pendingIntent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (notificationManager!=null){
            notificationManager.cancel(0);
        }
        if (notificationReceiver!=null){
            unregisterReceiver(notificationReceiver);
        }
        super.onDestroy();
    }

    private void showNotification() {
        // With no local city or no cached weather the method returns quietly: nothing is drawn and
        // the service is not moved to the foreground.
        LocalCity localCity = DBManger.getInstance().getLocalCity();
        if (localCity==null){
            return;
        }
        // The cache key is Constant.WEATHER_CACHE followed by the city id.
        String cache = SharePreferencesUtils.getWeatherCache(Constant.WEATHER_CACHE+localCity.getCityId());
        if (TextUtils.isEmpty(cache)){
            return;
        }
        Gson gson=new Gson();
        // Gson throws if the cached text is not valid JSON.
        WeatherInfo weatherInfo = gson.fromJson(cache, WeatherInfo.class);
        WeatherInfo.WeatherBean weather = weatherInfo.getWeather();
        Intent notifyMainIntent = new Intent(this, MainActivity.class);
        // FLAG_UPDATE_CURRENT reuses any existing PendingIntent for MainActivity and updates it,
        // so tapping the notification always opens the main screen.
        PendingIntent pi = PendingIntent.getActivity(this, 0, notifyMainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        RemoteViews remoteViews = new RemoteViews(GetPackageName.getPackageName(), R.layout.notification_local_city);
        remoteViews.setTextViewText(R.id.tv_temperature, weather.getTemperature());
        String weatherText = WeatherInfoConverter.convertWeatherInfo(weather.getWeather());
        remoteViews.setTextViewText(R.id.tv_weather, weatherText);
        remoteViews.setImageViewResource(R.id.iv_weather_img, WeatherInfoConverter.convertNormalWeatherIcon(weatherText));
        // Only the entry at index 1 of the forty-entry list supplies the range. With fewer than
        // two entries the range, city, air state and the startForeground call are all skipped.
        if (weatherInfo.getFourtyList().size() > 1){
            WeatherInfo.FourtyListBean fourtyListBean = weatherInfo.getFourtyList().get(1);
            // For example, min "18" and max "25" display as "18℃~25℃".
            remoteViews.setTextViewText(R.id.tv_temperature_range, fourtyListBean.getMinTemp() + "℃~" +  fourtyListBean.getMaxTemp() + "℃");
            remoteViews.setTextViewText(R.id.tv_cityName, weather.getDistrict());
            // The air text and its background are set only when the air condition is non-empty;
            // otherwise the layout keeps its defaults.
            if (!TextUtils.isEmpty(weather.getAirCondition())) {
                remoteViews.setTextViewText(R.id.tv_air_state, weather.getAirCondition() + AirInfoConvert.convertAirQualityText(weather.getAirCondition()));
                remoteViews.setInt(R.id.tv_air_state, "setBackgroundResource", AirInfoConvert.convertAirQualityBackground(weather.getAirCondition()));
            }
            mBuilder = new NotificationCompat.Builder(this);
            mBuilder.setWhen(System.currentTimeMillis())//通知产生的时间
                    .setOnlyAlertOnce(true)
                    .setContentIntent(pi)//设置点击后的动作
                    .setAutoCancel(false)//点击后不自动关闭
                    .setContent(remoteViews)//设置自定义布局
                    .setSmallIcon(R.mipmap.ic_launcher)//设置通知小ICON
                    .setOngoing(true);
            // The channel must exist before the notification is posted. Creating it again on every
            // redraw is allowed, because a channel that already exists with the same id is kept.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(notificationChannel);
                mBuilder.setChannelId(CHANNEL_ONE_ID);
            }
            // Called on each successful redraw; a repeat call with the same id updates the
            // foreground notification in place.
            startForeground(LOCAL_WEATHER_ID, mBuilder.build());
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * A non-static inner class, so it can call the service's showNotification directly; it is
     * registered in code rather than in the manifest.
     */
    private class NotificationReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter admits only this action, so the check simply confirms which request
            // arrived.
            if (action.equals(ACTION_SHOW_NOTIFICATION)){
                showNotification();
            }
        }
    }

}
