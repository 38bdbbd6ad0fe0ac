// Stand-in for the ADMobGen ad SDK core: what every ad listener of the SDK hears.
package cn.ixdania.admobgensdk.ad.listener;

public interface ADMobGenAdListener {
    void onADFailed(String error);
}
