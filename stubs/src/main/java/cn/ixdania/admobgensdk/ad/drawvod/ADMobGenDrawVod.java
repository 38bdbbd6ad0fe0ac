// Stand-in for the ADMobGen ad SDK core: a draw-video ad request.
package cn.ixdania.admobgensdk.ad.drawvod;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;

public interface ADMobGenDrawVod extends IADMobGenAd {
    boolean isVerVideoFullScreen();

    boolean isOnlyVideo();
}
