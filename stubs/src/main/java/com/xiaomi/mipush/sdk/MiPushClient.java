// Stand-in for the Xiaomi push SDK: registration gives the device a regId (the SDK hands it to a
// PushMessageReceiver, which this app does not have).
package com.xiaomi.mipush.sdk;

import android.content.Context;

import standin.push.PushTokens;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        String regId = PushTokens.register(context, "xiaomi");
        Logger.log("register push, appId " + appId + ", regId " + regId);
    }
}
