package com.belrivel.adsdk.support.entity;

/**
 * An ad platform and the app id the app has on it.
 */
public class AdPlatformBean {
    private String appid;
    private String platform;

    public AdPlatformBean(String appid, String platform) {
        this.appid = appid;
        this.platform = platform;
    }

    public String getAppid() {
        return appid;
    }

    public String getPlatform() {
        return platform;
    }
}
