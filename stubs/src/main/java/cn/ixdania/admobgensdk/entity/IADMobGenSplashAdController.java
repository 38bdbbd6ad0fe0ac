// Stand-in for the ADMobGen ad SDK core: what a platform adapter implements for this ad type.
package cn.ixdania.admobgensdk.entity;

import android.widget.RelativeLayout;
import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;

public interface IADMobGenSplashAdController {
    RelativeLayout createSplashContainer(IADMobGenAd ad);
    boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration configuration, ADMobGenSplashAdListener listener);

    void destroyAd();
}
