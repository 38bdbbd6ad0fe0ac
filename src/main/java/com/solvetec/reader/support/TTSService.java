/*
 * A foreground service that offers text-to-speech through a local binder. Each start command
 * creates the notification channel. On Android 8.0 and later it also promotes the service to the
 * foreground with notification id 1; below 8.0 the service stays a plain started service. Bound
 * clients call SpeakBinder.speak, which hands the text to the shared engine from TTSManger.
 */
package com.solvetec.reader.support;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.solvetec.reader.support.widget.manager.TTSManger;

import java.util.UUID;

public class TTSService extends Service {

    private SpeakBinder speakBinder = new SpeakBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return speakBinder;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        createNotificationChannel();
        return super.onStartCommand(intent, flags, startId);
    }

    private void createNotificationChannel() {
        //Android8.0以上使用通道创建前台服务通知，且必须使用,否则会有崩溃信息
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "my_channel_01";
            String name = "石头追书";
            String description = "听书中";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            mChannel.setDescription(description);
            // Calling this again with the same id updates the existing channel instead of adding a
            // second one, so repeated start commands reuse it.
            manager.createNotificationChannel(mChannel);

            startForeground(1,
                    new Notification.Builder(this)
                            .setContentTitle(name)
                            .setContentText("听书")
                            .setChannelId(id)
                            .build());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true removes the ongoing notification along with the foreground state.
        stopForeground(true);
    }


    public class SpeakBinder extends Binder {
        public void speak(String play) {
            try {
                // Each call gets a fresh random UUID as its utterance id. Any exception is printed
                // and dropped, so the caller never sees a failure.
                TTSManger.getInstance(getApplicationContext()).getTtsEngine()
                        .speak(play, UUID.randomUUID().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
