package com.belrivel.adsdk.support.base;

import android.view.View;
import android.view.ViewGroup;

/**
 * One loaded information (feed) ad of any platform.
 */
public interface IEcokInformationAd {
    View getAdView();

    /** Puts the ad view into the container and renders it. */
    void render(ViewGroup container);

    void render();

    void close();

    void destroy();

    boolean isHasRender();

    void hasRender();

    long createTime();

    boolean isExpired();

    String getAdPlatform();
}
