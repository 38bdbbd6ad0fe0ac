// Stand-in for the Baidu Mobads ad SDK (obfuscated names as the adapters call them): no ad server here, so every load answers with no fill.
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

/** The banner view; the static a(Context, String) sets the app id. */
public class a_2 extends RelativeLayout {
    private static String appId;
    private final String adId;
    private AdViewListener listener;

    public static void a(Context context, String appId) {
        a_2.appId = appId;
    }

    public a_2(Activity activity, String adId) {
        super(activity);
        this.adId = adId;
    }

    /** Sets the listener and requests the banner. */
    public void a(AdViewListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (this.listener != null) {
                this.listener.onAdFailed("no ad: " + adId);
            }
        });
    }

    /** Releases the view. */
    public void a() {
        listener = null;
    }
}
