// Stand-in for the ADSuyi ad SDK: no ad server here, so every load answers with no fill.
package cn.zalretro.adsuyi.ad.listener;

public interface ADSuyiAdInfoSkipListener<T> extends ADSuyiAdListener<T> {
    void onAdSkip(T adInfo);
}
