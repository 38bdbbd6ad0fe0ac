/*
 * Posts a push-config message to a handler bound to the application's main looper, and only from
 * the app's main process as decided by UMPushManager.isMainProcess.
 */
package com.brisafen.support.utils.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brisafen.base.BaseApplication;

import java.util.List;

public class PushConfigManager {
    private DealHandler mHandler;
    private static final int SEND_TO_MAIN_THREAD = 2;

    public static class DealHandler extends Handler {

        public DealHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SEND_TO_MAIN_THREAD: {
                    break;
                }
            }
        }
    }

    public PushConfigManager() {
        // Binding to the main looper makes handleMessage run on the UI thread whatever thread
        // calls getPushConfig.
        mHandler = new DealHandler(BaseApplication.getAppContext().getMainLooper());
    }

    /**
     * 仅在主进程中向主线程发送推送配置消息
     */
    public void getPushConfig(Context context) {
        if (!UMPushManager.isMainProcess(context)) {
            return;
        }
        mHandler.sendEmptyMessage(SEND_TO_MAIN_THREAD);
    }

    /**
     * A null list is ignored; otherwise the whole list is converted to an array and sent through
     * UMPushManager.addTags in one call.
     */
    private static void addAllTags(Context context, List<String> tags) {
        if (tags == null) {
            return;
        }
        UMPushManager.addTags(context, tags.toArray(new String[]{}));
    }

    public static void removeAllPushTags(Context context, List<String> tagsList) {
    }

}
