/*
 * Handles skip events for ads tracked by the base handler. A skipped ad is looked up in the
 * wrapper map, marked closed, reported as a "close" event and passed on to the ad's listener.
 * Because the closed flag is checked first, repeat skips for the same ad do nothing.
 */
package cn.zalretro.adsuyi.skip;

import android.os.Handler;

import cn.zalretro.adsuyi.ad.ADSuyiAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiAdInfoSkipListener;
import cn.zalretro.adsuyi.core.model.AdInfoWrapper;
import cn.zalretro.adsuyi.stat.AdReporter;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import java.util.Map;

/**
 * @描述: 可跳过处理
 */
public abstract class AbstractSkipHandler<K extends AdInfoWrapper, T extends ADSuyiAdInfo, R extends ADSuyiAdInfoSkipListener<T>, E extends ADSuyiAd<R>> extends AbstractAdHandler<K, T, R, E> implements ADSuyiAdInfoSkipListener<T> {


    public AbstractSkipHandler(E ad, Handler handler) {
        super(ad, handler);
    }

    /**
     * Checked before closing. Returning true leaves the wrapper open and skips both the report and
     * the listener call.
     */
    protected boolean shouldIntercept(AdInfoWrapper adInfoWrapper) {
        return false;
    }

    @Override
    public void onAdSkip(T adInfo) {
        if (adInfo == null) {
            return;
        }
        Map<T, K> wrapperMap = getAdInfoMap();
        if (wrapperMap == null) {
            return;
        }
        K adInfoWrapper = wrapperMap.get(adInfo);
        if(adInfoWrapper != null && !adInfoWrapper.isClosed()) {
            if(!shouldIntercept(adInfoWrapper)) {
                adInfoWrapper.setClosed(true);
                AdReporter.report("close", getAdType(), 1, getPosId(), getPlatform(), getPlatformPosId());
                // The listener is only called when ADSuyiAdUtil.canCallBack accepts the ad, but
                // the close report has already been sent by then.
                if (ADSuyiAdUtil.canCallBack(getAd())) {
                    getListener().onAdSkip(adInfo);
                }
            }
        }
    }


}
