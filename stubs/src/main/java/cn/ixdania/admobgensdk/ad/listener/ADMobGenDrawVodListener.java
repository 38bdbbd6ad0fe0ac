// Stand-in for the ADMobGen ad SDK core: listener of a native / draw-video ad (only failure is ever reported).
package cn.ixdania.admobgensdk.ad.listener;

public interface ADMobGenDrawVodListener extends ADMobGenAdListener {
}
