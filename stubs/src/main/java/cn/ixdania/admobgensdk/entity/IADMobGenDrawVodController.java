// Stand-in for the ADMobGen ad SDK core: what a platform adapter implements for this ad type.
package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenDrawVodListener;

public interface IADMobGenDrawVodController {
    boolean loadAd(int adCount, IADMobGenAd ad, IADMobGenConfiguration configuration, ADMobGenDrawVodListener listener);

    void destroyAd();
}
