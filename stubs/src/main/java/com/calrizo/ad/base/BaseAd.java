// Stand-in for the Calrizo ad SDK (obfuscated names as its full-screen ad calls them): no ad server here, so every load answers with no fill.
package com.calrizo.ad.base;

import android.content.Context;

import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.listener.BaseAdListener;
import com.calrizo.c.b.i;
import com.calrizo.c.f.d;
import com.calrizo.c.f.l;
import com.calrizo.c.k.m;

/** One ad object: loadAd asks the subclass for its loader (a()) and its request (requestAdInfo). */
public abstract class BaseAd<L extends BaseAdListener<?>> {
    private Context context;
    private L listener;
    private String posId;
    private int count;
    private boolean released;

    public BaseAd(Context context) {
        this.context = context;
    }

    public abstract String getAdType();

    public abstract int getRenderType();

    public abstract void requestAdInfo(i loader, d params);

    public abstract void startLoopLoadAd();

    protected abstract i a();

    public void loadAd(String posId, int count) {
        this.posId = posId;
        this.count = count;
        requestAdInfo(a(), new d(count));
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public L getListener() {
        return listener;
    }

    public String getPosId() {
        return posId;
    }

    public int getCount() {
        return count;
    }

    public l getCalrizoPosId() {
        return m.g().a(posId);
    }

    public Context getContext() {
        return context;
    }

    protected void onAdFailed(CalrizoError error) {
        if (!released && listener != null) {
            listener.onAdFailed(error);
        }
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
        listener = null;
        context = null;
    }
}
