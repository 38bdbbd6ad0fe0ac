// Stand-in for the ADMobGen ad SDK core: listener of a Banner:ADMobGenBannerAdListener ad.
package cn.ixdania.admobgensdk.ad.listener;

public interface ADMobGenBannerAdListener extends ADMobGenAdListener {
    void onADReceiv();

    void onADExposure();

    void onADClick();

    void onAdClose();
}
