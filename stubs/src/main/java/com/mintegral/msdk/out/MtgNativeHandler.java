// Stand-in for the Mintegral ad SDK (old com.mintegral package): no ad server here, so every load answers with no fill.
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class MtgNativeHandler {
    private final Map<String, Object> properties;
    private NativeAdListener adListener;

    public static Map<String, Object> getNativeProperties(String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("unit_id", unitId);
        return properties;
    }

    public MtgNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public void setAdListener(NativeAdListener listener) {
        adListener = listener;
    }

    public void setTrackingListener(TrackingListener listener) {
    }

    /**
     * Never contacts a server: it always posts onAdLoadError with the unit id to the main thread,
     * whereas the real SDK requests an ad.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdLoadError("no ad: " + properties.get("unit_id"));
            }
        });
    }

    public void release() {
        adListener = null;
    }

    public interface NativeAdListener {
        void onAdLoadError(String message);
    }

    public interface TrackingListener {
    }
}
