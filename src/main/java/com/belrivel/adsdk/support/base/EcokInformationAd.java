/*
 * Base wrapper for one information ad that tracks whether it has been rendered and when it was
 * created, with expiry judged by AdCacheManager's age limit. render moves the subclass's ad view
 * into the given container, replacing any other children, then calls the no-argument render.
 * hasRender is set only by its own method, not by render. destroy reaches onDestroy only once the
 * ad is rendered or expired.
 */
package com.belrivel.adsdk.support.base;

import android.view.View;
import android.view.ViewGroup;

import com.belrivel.adsdk.cache.AdCacheManager;

public abstract class EcokInformationAd implements IEcokInformationAd{

    private boolean hasRender = false;
    private long createTime  = System.currentTimeMillis();

    @Override
    public void render(ViewGroup v) {
        View curAdView = getAdView();
        // Returns early when the view is already the first child, so repeated render calls do
        // nothing.
        if (v.getChildCount() > 0 && v.getChildAt(0) == curAdView){
            return;
        }else if (v.getChildCount() > 0){
            v.removeAllViews();
        }
        // Detaches the view from any previous parent first, since a view with a parent cannot be
        // added to another container.
        if (curAdView.getParent() != null){
            ((ViewGroup)curAdView.getParent()).removeView(curAdView);
        }
        v.addView(curAdView);
        render();
    }

    @Override
    public void close() {

    }

    @Override
    public void destroy() {
        if (!isHasRender() && !isExpired()){
            return;
        }
        onDestroy();
    }
    public abstract void onDestroy();

    @Override
    public boolean isHasRender() {
        return hasRender;
    }

    @Override
    public void hasRender() {
        hasRender = true;
    }

    @Override
    public long createTime() {
        return createTime;
    }

    @Override
    public boolean isExpired() {
        return AdCacheManager.getInstance().isExpired(System.currentTimeMillis(), createTime);
    }
}
