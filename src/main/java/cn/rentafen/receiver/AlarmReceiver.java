/*
 * Receives a scheduled broadcast and posts the daily weather reminder through NotificationHelper,
 * using the fixed notification id 1.
 */
package cn.rentafen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.rentafen.notify.NotificationHelper;

/**
 * 定时接收事件
 */
public class AlarmReceiver extends BroadcastReceiver{
    private final  static  int EVERYDAY_ID=1;
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("llllllll","每日天气通知提醒");
        // Every broadcast reposts with the same id, so the notification is replaced rather than
        // stacked.
        NotificationHelper.notify(context,EVERYDAY_ID);
    }

}
