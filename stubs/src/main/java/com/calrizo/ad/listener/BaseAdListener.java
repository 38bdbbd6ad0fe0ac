// Stand-in for the Calrizo ad SDK (obfuscated names as its full-screen ad calls them): no ad server here, so every load answers with no fill.
package com.calrizo.ad.listener;

import com.calrizo.ad.base.BaseAdInfo;
import com.calrizo.ad.error.CalrizoError;

public interface BaseAdListener<I extends BaseAdInfo> {
    void onAdReceive(I adInfo);

    void onAdExpose(I adInfo);

    void onAdClick(I adInfo);

    void onAdFailed(CalrizoError error);
}
