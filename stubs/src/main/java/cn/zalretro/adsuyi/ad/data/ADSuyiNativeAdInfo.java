// Stand-in for the ADSuyi ad SDK: no ad server here, so every load answers with no fill.
package cn.zalretro.adsuyi.ad.data;

public interface ADSuyiNativeAdInfo extends ADSuyiAdInfo {
}
