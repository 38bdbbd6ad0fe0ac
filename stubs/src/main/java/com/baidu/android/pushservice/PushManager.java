// Stand-in for the Baidu push SDK: startWork registers the device (the SDK hands the channel id to
// a PushMessageReceiver, which this app does not have).
package com.baidu.android.pushservice;

import android.content.Context;

import standin.push.PushTokens;

public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
        PushTokens.register(context, "baidu");
    }
}
