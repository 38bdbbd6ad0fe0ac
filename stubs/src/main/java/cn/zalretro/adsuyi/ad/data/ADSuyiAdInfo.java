// Stand-in for the ADSuyi ad SDK: no ad server here, so every load answers with no fill.
package cn.zalretro.adsuyi.ad.data;

/** One ad the SDK delivered; never made here, as nothing fills. */
public interface ADSuyiAdInfo {
    String getPlatform();

    void release();

    boolean isReleased();
}
