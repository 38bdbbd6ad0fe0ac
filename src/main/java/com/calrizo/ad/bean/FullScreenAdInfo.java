/*
 * Wraps one delivered ad and acts as its full-screen listener, sending events to two targets.
 * Exposure and click go to the object passed as adListener. Close, video error, completion and
 * skip go to the app's FullScreenAdListener. Each forward is skipped when its target is null.
 * showFullScreenAd opens the playback activity with the ad's video URL, texts and image, and
 * forces orientation when the orientation field is 1 or when a.c().f() returns 1.
 */
package com.calrizo.ad.bean;

import android.content.Context;
import android.text.TextUtils;

import com.calrizo.ad.activity.CalrizoRewardVodActivity;
import com.calrizo.ad.base.BaseAdInfo;
import com.calrizo.ad.listener.FullScreenAdListener;
import com.calrizo.ad.listener.CalrizoFullScreenListener;
import com.calrizo.ad.model.ICalrizoNativeRewardAd;
import com.calrizo.b.b.a;
import com.calrizo.c.f.c_2;
import com.calrizo.c.j.b;

public class FullScreenAdInfo extends BaseAdInfo implements CalrizoFullScreenListener {
    private FullScreenAdListener fullScreenListener;
    private int calrizoPosId;//广告位Id
    /**
     * The same object is also passed to the superclass constructor.
     */
    private b adListener;
    /**
     * Zero until setOrientation is called; showFullScreenAd treats only the value 1 as a request
     * for forced orientation.
     */
    private int orientation;

    public FullScreenAdInfo(com.calrizo.c.f.b adData, FullScreenAdListener fullScreenListener, int calrizoPosId, b adListener) {
        super(adListener);
        this.b = adData;
        this.fullScreenListener = fullScreenListener;
        this.calrizoPosId = calrizoPosId;
        this.adListener = adListener;
    }

    @Override
    public ICalrizoNativeRewardAd getAdmNativeRewardAd() {
        return ((c_2) getAdData());
    }

    @Override
    public void onAdExposure() {
        if (null != adListener) {
            adListener.onAdExpose(this);
        }
    }

    @Override
    public void onAdClick() {
        if (null != adListener) {
            adListener.onAdClick(this);
        }
    }

    @Override
    public void onAdClose() {
        if (null != fullScreenListener) {
            fullScreenListener.onAdClose(this);
        }
    }

    @Override
    public void onVideoCache() {
        //无用
    }

    @Override
    public void onVideoError() {
        if (null != fullScreenListener) {
            // Only this fixed message is passed along with the ad; no cause from the player is
            // forwarded.
            fullScreenListener.onVideoError(this, "视频播放异常");
        }
    }

    @Override
    public void onVideoCompleted() {
        if (null != fullScreenListener) {
            fullScreenListener.onVideoCompleted(this);
        }
    }

    @Override
    public void onVideoSkip() {
        if (null != fullScreenListener) {
            fullScreenListener.onVideoSkip(this);
        }
    }

    @Override
    public void onAdReward() {
        //无用
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * 显示全屏视频
     *
     * @param context
     */
    @Deprecated
    public void showFullScreen(Context context) {
        // Kept as a plain alias of showFullScreenAd.
        showFullScreenAd(context);
    }

    /**
     * 广告渲染成功后，必须调用此函数广告才可显示到APP中 ----------------------
     *
     * @param context
     */
    public void showFullScreenAd(Context context) {
        // Returns without showing anything, and without telling the caller, when the context is
        // null, the ad data is missing, or the ad data is not the reward video type.
        if (null == context || null == getAdData() || !(getAdData() instanceof c_2)) {
            return;
        }

        c_2 bindRvodAd = (c_2) getAdData();
        // TextUtils.isEmpty treats null and "" alike, so the remote URL is used whenever no cached
        // path is set; for example, a cached value of "" falls back to getVideoUrl().
        String vodUrl = TextUtils.isEmpty(bindRvodAd.getVideoCacheUrl()) ? bindRvodAd.getVideoUrl() : bindRvodAd.getVideoCacheUrl();
        // Example: orientation 0 with a.c().f() returning 1 still yields true.
        boolean requestOri = 1 == orientation || 1 == a.c().f();
        CalrizoRewardVodActivity.start(context, getKey(), vodUrl, bindRvodAd.getTitle(), bindRvodAd.getDesc(), bindRvodAd.getImageUrl(), requestOri,
                true, calrizoPosId, c, getAdData().c(), getAdData().b(), false);
    }
}
