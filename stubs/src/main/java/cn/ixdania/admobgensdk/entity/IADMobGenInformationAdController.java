// Stand-in for the ADMobGen ad SDK core: what a platform adapter implements for this ad type.
package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;

public interface IADMobGenInformationAdController {
    boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration configuration, IADMobGenInformationAdCallBack listener);

    void destroyAd();
}
