// Stand-in for the Calrizo ad SDK (obfuscated names as its full-screen ad calls them): no ad server here, so every load answers with no fill.
package com.calrizo.ad.listener;

import com.calrizo.ad.bean.FullScreenAdInfo;

public interface FullScreenAdListener extends BaseAdListener<FullScreenAdInfo> {
    void onAdClose(FullScreenAdInfo adInfo);

    void onVideoError(FullScreenAdInfo adInfo, String error);

    void onVideoCompleted(FullScreenAdInfo adInfo);

    void onVideoSkip(FullScreenAdInfo adInfo);
}
