// Stand-in for the ADSuyi ad SDK (internals the SDK fragments in src/main call): no ad or report server here.
package cn.zalretro.adsuyi.skip;

import android.os.Handler;

import cn.zalretro.adsuyi.ad.ADSuyiAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiAdListener;
import cn.zalretro.adsuyi.core.model.AdInfoWrapper;

import java.util.HashMap;
import java.util.Map;

/** Relays a platform's answers for one ad object to its listener; keeps a wrapper per delivered ad. */
public abstract class AbstractAdHandler<K extends AdInfoWrapper, T extends ADSuyiAdInfo, R extends ADSuyiAdListener<T>, E extends ADSuyiAd<R>> {
    private final E ad;
    private final Handler handler;
    private final Map<T, K> adInfoMap = new HashMap<>();
    private String posId;
    private String platform;
    private String platformPosId;

    public AbstractAdHandler(E ad, Handler handler) {
        this.ad = ad;
        this.handler = handler;
    }

    public abstract String getAdType();

    public Map<T, K> getAdInfoMap() {
        return adInfoMap;
    }

    public E getAd() {
        return ad;
    }

    public R getListener() {
        return ad == null ? null : ad.getListener();
    }

    public String getPosId() {
        return posId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPlatformPosId() {
        return platformPosId;
    }
}
