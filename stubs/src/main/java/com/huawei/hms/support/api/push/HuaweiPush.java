// Stand-in for Huawei HMS 2.x push: the token is derived for this device; the push state is
// always "connected" and only logged, as the app reads it nowhere.
package com.huawei.hms.support.api.push;

import android.util.Log;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

import standin.push.PushTokens;

public class HuaweiPush {
    public static final Api PUSH_API = new Api("HuaweiPush.API");

    public static final HuaweiPushApi HuaweiPushApi = new HuaweiPushApi() {
        @Override
        public PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            return new PendingResult<>(new TokenResult(PushTokens.register(client.getContext(), "huawei")));
        }

        @Override
        public void getPushState(HuaweiApiClient client) {
            Log.d("PushStandIn", "huawei push state: " + (client.isConnected() ? "connected" : "disconnected"));
        }
    };
}
