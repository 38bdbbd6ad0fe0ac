// Stand-in for the ADMobGen ad SDK core: listener of a Splash:ADMobGenSplashAdListener ad.
package cn.ixdania.admobgensdk.ad.listener;

public interface ADMobGenSplashAdListener extends ADMobGenAdListener {
    void onADReceiv();

    void onADExposure();

    void onADClick();

    void onAdClose();
}
