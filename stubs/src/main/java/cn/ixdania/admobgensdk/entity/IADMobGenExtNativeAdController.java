// Stand-in for the ADMobGen ad SDK core: what a platform adapter implements for this ad type.
package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenExtNativeListener;

public interface IADMobGenExtNativeAdController {
    boolean loadAd(NativeExtRequestParams params, IADMobGenConfiguration configuration, ADMobGenExtNativeListener listener);

    void destroyAd();
}
