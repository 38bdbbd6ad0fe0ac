// Stand-in for the ADSuyi ad SDK (internals the SDK fragments in src/main call): no ad or report server here.
package cn.zalretro.adsuyi.core.net;

import android.os.Handler;
import android.os.Looper;

import cn.zalretro.adsuyi.core.net.listener.RequestListener2;

import java.util.Map;

/** Sends SDK events to the report server; there is none here, so each request fails. */
public class RequestManager2 {
    private static final RequestManager2 INSTANCE = new RequestManager2();

    public static RequestManager2 getInstance() {
        return INSTANCE;
    }

    public void request(String event, Map<String, Object> params, RequestListener2 listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onFailed(-1, "no server for " + event));
        }
    }
}
