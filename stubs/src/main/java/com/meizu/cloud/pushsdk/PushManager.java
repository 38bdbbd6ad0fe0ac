// Stand-in for the Meizu push SDK: registration gives the device a push id (the SDK hands it to a
// MzPushMessageReceiver, which this app does not have).
package com.meizu.cloud.pushsdk;

import android.content.Context;

import standin.push.PushTokens;

public class PushManager {

    public static void register(Context context, String appId, String appKey) {
        PushTokens.register(context, "meizu");
    }
}
