// Stand-in for the Calrizo ad SDK (obfuscated names as its full-screen ad calls them): no ad server here, so every load answers with no fill.
package com.calrizo.ad.model;

public interface ICalrizoNativeRewardAd {
    String getTitle();

    String getDesc();

    String getImageUrl();

    String getVideoUrl();

    String getVideoCacheUrl();
}
