// Stand-in for the Calrizo ad SDK (obfuscated names as its full-screen ad calls them): no ad server here, so every load answers with no fill.
package com.calrizo.c.j;

import android.os.Handler;

import com.calrizo.ad.base.BaseAd;
import com.calrizo.ad.base.BaseAdInfo;
import com.calrizo.ad.listener.BaseAdListener;
import com.calrizo.c.b.i;
import com.calrizo.c.f.l;

/** Loader of one ad object: hands delivered ads and their events to the ad's listener. */
public class b implements i {
    private final BaseAd<?> ad;
    private final Handler handler;

    public b(BaseAd<?> ad, Handler handler) {
        this.ad = ad;
        this.handler = handler;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private BaseAdListener<BaseAdInfo> listener() {
        return ad.isReleased() ? null : (BaseAdListener) ad.getListener();
    }

    public void onAdReceive(BaseAdInfo adInfo) {
        if (listener() != null) listener().onAdReceive(adInfo);
    }

    public void onAdExpose(BaseAdInfo adInfo) {
        if (listener() != null) listener().onAdExpose(adInfo);
    }

    public void onAdClick(BaseAdInfo adInfo) {
        if (listener() != null) listener().onAdClick(adInfo);
    }

    /** Loads the position again. */
    public void a(l position, int count) {
        handler.post(() -> {
            if (!ad.isReleased()) {
                ad.loadAd(ad.getPosId(), count);
            }
        });
    }
}
