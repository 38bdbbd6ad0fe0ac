// Stand-in for the JPush SDK: init registers the device, getRegistrationID hands its id back.
package cn.jpush.android.api;

import android.content.Context;

import standin.push.PushTokens;

public class JPushInterface {

    public static void init(Context context) {
        PushTokens.register(context, "jpush");
    }

    /** "" until init has registered the device, as with the SDK. */
    public static String getRegistrationID(Context context) {
        return PushTokens.get(context, "jpush");
    }
}
