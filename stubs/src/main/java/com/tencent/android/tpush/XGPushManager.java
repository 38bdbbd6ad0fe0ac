// Stand-in for the Tencent XG push SDK: registration succeeds and hands the device token to the
// callback on the main thread, after the call returns, as the SDK does.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import standin.push.PushTokens;

public class XGPushManager {

    public static void registerPush(Context context, XGIOperateCallback callback) {
        String token = PushTokens.register(context, "xg");
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(token, 0));
        }
    }
}
