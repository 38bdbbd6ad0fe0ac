// Stand-in for the ADSuyi ad SDK: no ad server here, so every load answers with no fill.
package cn.zalretro.adsuyi.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiAdListener;

/** One ad object of the SDK: loadAd answers on the main thread with onAdFailed (no fill). */
public abstract class ADSuyiAd<L extends ADSuyiAdListener<?>> {
    /** The SDK's "no ad" error code. */
    public static final int NO_AD = -2001;
    private Activity activity;
    private L listener;
    private boolean released;

    protected ADSuyiAd(Activity activity) {
        this.activity = activity;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public L getListener() {
        return listener;
    }

    public Activity getActivity() {
        return activity;
    }

    public void loadAd(String posId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!released && listener != null) {
                listener.onAdFailed(new ADSuyiError(NO_AD, "no ad: " + posId));
            }
        });
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
        listener = null;
        activity = null;
    }
}
