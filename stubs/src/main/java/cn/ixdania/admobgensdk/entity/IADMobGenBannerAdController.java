// Stand-in for the ADMobGen ad SDK core: what a platform adapter implements for this ad type.
package cn.ixdania.admobgensdk.entity;

import android.widget.RelativeLayout;
import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;

public interface IADMobGenBannerAdController {
    RelativeLayout createBannerContainer(IADMobGenAd ad);
    boolean loadAd(IADMobGenAd ad, IADMobGenConfiguration configuration, ADMobGenBannerAdListener listener);

    void destroyAd();
}
