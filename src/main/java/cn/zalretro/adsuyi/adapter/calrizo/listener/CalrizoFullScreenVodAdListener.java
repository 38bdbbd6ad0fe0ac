/*
 * Adapts Calrizo full-screen ad callbacks to the ADSuyi listener given at construction. Expose,
 * click and close each pass on a new ADSuyiAdInfo made by wrap. A failure becomes an ADSuyiError
 * whose message starts with the platform position id. The receive and video callbacks are ignored.
 * release drops the listener, after which every forwarded event is silently skipped.
 */
package cn.zalretro.adsuyi.adapter.calrizo.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiFullScreenVodAdListener;

import com.calrizo.ad.bean.FullScreenAdInfo;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.listener.FullScreenAdListener;

/**
 * Passes the Calrizo full-screen ad's events of one platform position on to the ADSuyi listener
 * until released.
 */
public class CalrizoFullScreenVodAdListener implements FullScreenAdListener {
    private final String platformPosId;
    private ADSuyiFullScreenVodAdListener listener;

    public CalrizoFullScreenVodAdListener(String platformPosId, ADSuyiFullScreenVodAdListener listener) {
        this.platformPosId = platformPosId;
        this.listener = listener;
    }

    /**
     * Every call builds a fresh wrapper with its own released flag, so releasing the info from one
     * event does not mark the info from another. Each wrapper reports the platform as "calrizo".
     */
    private ADSuyiAdInfo wrap(final FullScreenAdInfo adInfo) {
        return new ADSuyiAdInfo() {
            private boolean released;

            public String getPlatform() {
                return "calrizo";
            }

            public void release() {
                released = true;
            }

            public boolean isReleased() {
                return released;
            }
        };
    }

    @Override
    public void onAdReceive(FullScreenAdInfo adInfo) {
    }

    @Override
    public void onAdExpose(FullScreenAdInfo adInfo) {
        if (listener != null) {
            listener.onAdExpose(wrap(adInfo));
        }
    }

    @Override
    public void onAdClick(FullScreenAdInfo adInfo) {
        if (listener != null) {
            listener.onAdClick(wrap(adInfo));
        }
    }

    @Override
    public void onAdClose(FullScreenAdInfo adInfo) {
        if (listener != null) {
            listener.onAdClose(wrap(adInfo));
        }
    }

    @Override
    public void onAdFailed(CalrizoError error) {
        if (listener != null) {
            // The Calrizo code is kept, and the message gets the position id in front: position
            // "p1" with error "timeout" gives "p1: timeout".
            listener.onAdFailed(new ADSuyiError(error.getCode(), platformPosId + ": " + error.getError()));
        }
    }

    @Override
    public void onVideoError(FullScreenAdInfo adInfo, String error) {
    }

    @Override
    public void onVideoCompleted(FullScreenAdInfo adInfo) {
    }

    @Override
    public void onVideoSkip(FullScreenAdInfo adInfo) {
    }

    /**
     * The listener is not final so that release can null it; the null checks in each callback
     * depend on this.
     */
    public void release() {
        listener = null;
    }
}
