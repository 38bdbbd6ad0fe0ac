package com.belrivel.adsdk.support.entity;

/**
 * One platform's ad position behind an ad slot of the app.
 */
public class AdPositionBean {
    private String appid;
    private String platform;
    private String positionId;

    public AdPositionBean(String appid, String platform, String positionId) {
        this.appid = appid;
        this.platform = platform;
        this.positionId = positionId;
    }

    public String getAppid() {
        return appid;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPositionId() {
        return positionId;
    }
}
