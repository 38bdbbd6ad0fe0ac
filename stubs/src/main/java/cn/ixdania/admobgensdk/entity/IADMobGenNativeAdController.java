// Stand-in for the ADMobGen ad SDK core: what a platform adapter implements for this ad type.
package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeListener;

public interface IADMobGenNativeAdController {
    boolean loadAd(int widthDp, IADMobGenAd ad, IADMobGenConfiguration configuration, ADMobGenNativeListener listener);

    void destroyAd();
}
