/*
 * Handles the answer to a splash load. An error or a timeout becomes onADFailed. A loaded ad gets
 * an interaction listener that maps click, show, skip and time-over to click, exposure and close
 * on the SDK listener. The splash view then replaces whatever the container held, and onADReceiv
 * reports the load. release clears the container and the listener, so later load callbacks return
 * early and interaction callbacks do nothing.
 */
package cn.ixdania.admobgensdk.toutiao.b;

import android.view.View;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Puts a loaded Toutiao splash into the container and passes its events on to the SDK listener
 * until released.
 */
public class ToutiaoSplashAdListener implements TTAdNative.SplashAdListener {
    private RelativeLayout container;
    private ADMobGenSplashAdListener listener;

    public ToutiaoSplashAdListener(RelativeLayout container, ADMobGenSplashAdListener listener) {
        this.container = container;
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        if (listener != null) {
            // The error code and the message are joined as "code:message".
            listener.onADFailed(code + ":" + message);
        }
    }

    @Override
    public void onTimeout() {
        if (listener != null) {
            // A timeout is reported with a fixed message and no code.
            listener.onADFailed("获取开屏广告超时");
        }
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        // If release ran before the answer arrived, nothing is shown or reported.
        if (listener == null || container == null) {
            return;
        }
        if (ad == null) {
            listener.onADFailed("广告为空");
            return;
        }
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (listener != null) {
                    listener.onADClick();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                if (listener != null) {
                    listener.onADExposure();
                }
            }

            // Skipping the splash and running out its display time both end it, so both report a
            // close.
            @Override
            public void onAdSkip() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdTimeOver() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
        // Clearing the container first leaves the splash view as its only child.
        container.removeAllViews();
        container.addView(ad.getSplashView());
        // The load is reported only after the view is in the container.
        listener.onADReceiv();
    }

    public void release() {
        container = null;
        listener = null;
    }
}
