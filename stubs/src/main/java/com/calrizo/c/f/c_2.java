// Stand-in for the Calrizo ad SDK (obfuscated names as its full-screen ad calls them): no ad server here, so every load answers with no fill.
package com.calrizo.c.f;

import com.calrizo.ad.listener.CalrizoFullScreenListener;
import com.calrizo.ad.model.ICalrizoNativeRewardAd;

/** Data of a delivered reward / full-screen video ad. */
public abstract class c_2 extends b implements ICalrizoNativeRewardAd {
    public abstract void registerRewardListener(CalrizoFullScreenListener listener);
}
