/*
 * Forwards a draw-video load error to the listener as "code:message". The error is dropped once
 * release has run or once the ad reports that it is destroyed.
 */
package cn.ixdania.admobgensdk.toutiao.b;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenDrawVodListener;

import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * Passes the Toutiao draw-video answer on to the SDK listener until released.
 */
public class ToutiaoDrawVodListener implements TTAdNative.DrawFeedAdListener {
    private IADMobGenAd ad;
    private final boolean isVerScreen;
    private final boolean isOnlyVideo;
    private ADMobGenDrawVodListener listener;

    public ToutiaoDrawVodListener(IADMobGenAd ad, boolean isVerScreen, boolean isOnlyVideo, ADMobGenDrawVodListener listener) {
        this.ad = ad;
        this.isVerScreen = isVerScreen;
        this.isOnlyVideo = isOnlyVideo;
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        // Together, these checks keep a late answer from reaching a listener whose ad has been
        // released or destroyed.
        if (listener != null && ad != null && !ad.isDestroy()) {
            listener.onADFailed(code + ":" + message);
        }
    }

    public void release() {
        ad = null;
        listener = null;
    }
}
