/*
 * Loads a full-screen video ad through the third-party FullScreenAd class for the ADSuyi adapter
 * layer. A CalrizoFullScreenVodAdListener wraps the ADSuyi listener so that events from the ad
 * reach it. loadAd builds both objects and starts the load, and release tears them down again.
 * Pause and resume need no handling here.
 */
package cn.zalretro.adsuyi.adapter.calrizo.loader;

import cn.zalretro.adsuyi.ad.ADSuyiFullScreenVodAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.listener.ADSuyiFullScreenVodAdListener;
import cn.zalretro.adsuyi.adapter.calrizo.listener.CalrizoFullScreenVodAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.calrizo.ad.FullScreenAd;

public class FullScreenVodAdLoader implements ADSuyiAdapterLoader<ADSuyiFullScreenVodAd, ADSuyiFullScreenVodAdListener> {

    private FullScreenAd fullScreenAd;
    private CalrizoFullScreenVodAdListener adListener;

    @Override
    public void onPaused() {

    }

    @Override
    public void onResumed() {

    }

    @Override
    public void release() {
        // The listener is released before the ad, and both fields are set to null so that a second
        // release call does nothing.
        if (adListener != null) {
            adListener.release();
            adListener = null;
        }
        if (fullScreenAd != null) {
            fullScreenAd.release();
            fullScreenAd = null;
        }
    }

    @Override
    public void loadAd(ADSuyiFullScreenVodAd suyiAd, ADSuyiAdapterParams params, ADSuyiFullScreenVodAdListener listener) {
        // A missing input or an ad that is already released ends the call quietly, and no failure
        // is reported to listener.
        if (ADSuyiAdUtil.isReleased(suyiAd) || params == null || params.getPlatform() == null
                || params.getPlatformPosId() == null || listener == null) {
            return;
        }
        ADSuyiPlatformPosId posId = params.getPlatformPosId();
        adListener = new CalrizoFullScreenVodAdListener(posId.getPlatformPosId(), listener);
        fullScreenAd = new FullScreenAd(suyiAd.getActivity());
        fullScreenAd.setMute(false);
        fullScreenAd.setListener(adListener);
        fullScreenAd.loadAd(posId.getPlatformPosId());
    }

}
