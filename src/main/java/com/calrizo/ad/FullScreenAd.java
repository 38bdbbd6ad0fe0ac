/*
 * Requests and delivers full-screen reward video ads for one position. a() must run first: it
 * looks up the position config and creates the loader kept in adLoader, which both startLoopLoadAd
 * and the request callback use. requestAdInfo sends the request with a callback built on the
 * main-thread handler. On success the callback wraps the ad data in a FullScreenAdInfo, registers
 * that wrapper for reward events on the ad, and hands it to adLoader. On failure it reports a
 * CalrizoError.
 */
package com.calrizo.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calrizo.ad.base.BaseAd;
import com.calrizo.ad.bean.FullScreenAdInfo;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.listener.FullScreenAdListener;
import com.calrizo.c.a.a;
import com.calrizo.c.b.i;
import com.calrizo.c.f.d;
import com.calrizo.c.f.l;
import com.calrizo.c.h.a.c_2;
import com.calrizo.c.j.b;
import com.calrizo.c.k.m;

public class FullScreenAd extends BaseAd<FullScreenAdListener> {
    /**
     * Bound to the main looper and passed to both the request callback and the loader, so their
     * posted work runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private b adLoader;
    private l posConfig;
    /**
     * Defaults to true and is read only when an ad arrives, so setMute affects only ads delivered
     * after the call.
     */
    private boolean mute = true;

    public FullScreenAd(Context context) {
        super(context);
    }

    @Override
    public String getAdType() {
        return "rewardvod";
    }

    @Override
    public int getRenderType() {
        return 0;
    }

    public void loadAd(String posId) {
        // Passes 1 as the second argument of the base loadAd overload.
        loadAd(posId, 1);
    }

    @Override
    public void requestAdInfo(i iAdLoader, d params) {
        a.a(getPosId(), params.c(), new c_2(handler) {
            @Override
            protected void a(com.calrizo.c.f.b iAdData) {
                FullScreenAdInfo fullScreenAdInfo = new FullScreenAdInfo(iAdData, getListener(), getCalrizoPosId().k(), adLoader);
                fullScreenAdInfo.setMute(mute);
                // The cast assumes every delivered ad is a com.calrizo.c.f.c_2. Any other type
                // throws ClassCastException here, before onAdReceive is reached.
                com.calrizo.c.f.c_2 rewardVodAd = (com.calrizo.c.f.c_2) iAdData;
                rewardVodAd.registerRewardListener(fullScreenAdInfo);
                adLoader.onAdReceive(fullScreenAdInfo);
            }

            @Override
            protected void a(int errorCode, String msg) {
                onAdFailed(new CalrizoError(errorCode, msg));
            }
        });
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }


    @Override
    public void startLoopLoadAd() {
        // Does nothing until a() has created the loader.
        if (adLoader != null) {
            adLoader.a(posConfig, getCount());
        }
    }


    @Override
    protected i a() {
        // The config is fetched again on each call to a(), so it reflects the position id at that
        // moment.
        posConfig = m.g().a(getPosId());
        adLoader = new b(this, handler);
        return adLoader;
    }
}
