/*
 * Plain mutable holder for a banner's image and its apiUrl; neither setter checks its value, so
 * either may be null or empty.
 */
package com.evnevan.bookstore.data.bean;


/**
 * 书城横幅
 */
public class BannerBean {
    private String bannerImg;
    private String apiUrl;

    public String getBannerImg() {
        return bannerImg;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

}
