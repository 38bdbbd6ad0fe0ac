/*
 * Receives the native ad SDK's load answer for a splash request. A load error first clears
 * everything queued on the supplied handler, so a pending timeout does not also fire, and then
 * reaches the splash listener as onADFailed. release drops every reference the listener holds,
 * after which the callback does nothing.
 */
package cn.ixdania.admobgensdk.mobvsita.b;

import android.os.Handler;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;

import com.mintegral.msdk.out.MtgNativeHandler;

/**
 * Passes the Mintegral native answer of a splash request on to the SDK listener until released;
 * an answer cancels the pending timeout.
 */
public class MobvistaSplashListener implements MtgNativeHandler.NativeAdListener {
    private IADMobGenAd ad;
    private final boolean isSplash;
    private Handler handler;
    private RelativeLayout container;
    private MtgNativeHandler nativeHandler;
    private ADMobGenSplashAdListener listener;

    public MobvistaSplashListener(IADMobGenAd ad, boolean isSplash, Handler handler, RelativeLayout container,
                                  MtgNativeHandler nativeHandler, ADMobGenSplashAdListener listener) {
        this.ad = ad;
        this.isSplash = isSplash;
        this.handler = handler;
        this.container = container;
        this.nativeHandler = nativeHandler;
        this.listener = listener;
    }

    @Override
    public void onAdLoadError(String message) {
        if (handler != null) {
            // A null token removes every callback and message on this handler, not only the
            // timeout.
            handler.removeCallbacksAndMessages(null);
        }
        if (listener != null) {
            listener.onADFailed(message);
        }
    }

    /**
     * After release, the null checks in onAdLoadError turn a late answer into a no-op.
     */
    public void release() {
        ad = null;
        handler = null;
        container = null;
        nativeHandler = null;
        listener = null;
    }
}
