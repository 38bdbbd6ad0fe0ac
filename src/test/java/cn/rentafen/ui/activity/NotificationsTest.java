package cn.rentafen.ui.activity;

import static cn.rentafen.ui.activity.MainScreenTest.main;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.rentafen.config.Constant;
import cn.rentafen.database.DBManger;
import cn.rentafen.database.entity.WeatherWarnInfo;
import cn.rentafen.database.tableBean.LocalCity;
import cn.rentafen.receiver.AlarmReceiver;
import cn.rentafen.service.NotificationService;
import cn.rentafen.utils.SharePreferencesUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import robo.Screens;
import robo.WeatherRunner;

/** The drawer's notification settings: daily alarm and its notification, weather warning, status-bar weather. */
@RunWith(WeatherRunner.class)
public class NotificationsTest {

    @BeforeClass
    public static void servers() {
        MainScreenTest.servers();
    }

    @After
    public void clicksEnabledAgain() {
        Screens.idle();
    }

    @Test
    public void dailyAlarmWarningAndStatusBarWeather() {
        // the located city with the weather its page cached (locating takes long here)
        LocalCity here = new LocalCity(0L, "100101", "朝阳", "北京", "北京", "中国", true, 0);
        SharePreferencesUtils.saveWeatherCache(Constant.WEATHER_CACHE + "100101", new com.google.gson.Gson().toJson(
                cn.rentafen.database.DataManager.getInstance().getWeatherData("100101").toBlocking().first()));
        MainActivity main = main(MainScreenTest.HAIDIAN);
        DBManger.getInstance().saveLocalCity(here);
        String district = DBManger.getInstance().getLocalCity().getDistrict();
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);

        // the daily switch (on by default) sets a daily alarm for AlarmReceiver, which posts the day's weather
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm scheduled = shadowOf(alarms).peekNextScheduledAlarm();
        Intent alarm = shadowOf(scheduled.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), alarm.getComponent().getClassName());
        assertEquals(AlarmManager.INTERVAL_DAY, scheduled.getIntervalMs());
        new AlarmReceiver().onReceive(main, alarm);
        Notification daily = shadowOf(notifications).getNotification(1);
        assertTrue(shadowOf(daily).getContentTitle().toString().startsWith(district));

        // a warning of the located city is posted as it comes
        WeatherWarnInfo warn = new WeatherWarnInfo();
        warn.setDate("2026-12-15 08:00");
        warn.setInfo("朝阳气象台发布暴雪蓝色预警");
        main.showWeatherWarnData(warn);
        assertEquals("朝阳气象台发布暴雪蓝色预警", shadowOf(shadowOf(notifications).getNotification(2)).getContentText());

        // the status-bar switch (on by default) starts the service, which shows the weather in the foreground
        Intent service = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
        ServiceController<NotificationService> running = Robolectric.buildService(NotificationService.class, service)
                .create().startCommand(0, 1);
        Notification shown = shadowOf(running.get()).getLastForegroundNotification();
        assertNotNull(shown);
        // its hourly restart shows the weather afresh
        running.startCommand(0, 2);
        assertNotSame(shown, shadowOf(running.get()).getLastForegroundNotification());
    }
}
