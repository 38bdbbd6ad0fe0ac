// Stand-in for the Calrizo ad SDK (obfuscated names as its full-screen ad calls them): no ad server here, so every load answers with no fill.
package com.calrizo.ad.base;

import com.calrizo.ad.model.ICalrizoNativeRewardAd;
import com.calrizo.c.j.b;

import java.util.UUID;

/** One delivered ad: b is its data, c the id of the request that brought it. */
public abstract class BaseAdInfo {
    protected com.calrizo.c.f.b b;
    protected String c;
    private final b loader;
    private boolean mute;
    private final String key = UUID.randomUUID().toString();

    public BaseAdInfo(b loader) {
        this.loader = loader;
    }

    public com.calrizo.c.f.b getAdData() {
        return b;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    public String getKey() {
        return key;
    }

    public abstract ICalrizoNativeRewardAd getAdmNativeRewardAd();
}
