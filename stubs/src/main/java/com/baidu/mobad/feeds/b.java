// Stand-in for the Baidu Mobads ad SDK (obfuscated names as the adapters call them): no ad server here, so every load answers with no fill.
package com.baidu.mobad.feeds;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** The native (feed) ad loader. */
public class b {
    private final String adId;
    private BaiduNativeNetworkListener listener;

    public b(Activity activity, String adId, BaiduNativeNetworkListener listener) {
        this.adId = adId;
        this.listener = listener;
    }

    /** Requests ads with the given settings. */
    public void a(e settings) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onNativeFail("no ad: " + adId);
            }
        });
    }

    /** Releases the loader. */
    public void a() {
        listener = null;
    }

    public interface BaiduNativeNetworkListener {
        void onNativeFail(String reason);
    }
}
