/*
 * Holds the platform list of a server answer, with code and msg inherited; data stays null until
 * set.
 */
package com.belrivel.adsdk.support.entity;

import java.util.List;

/**
 * The ad server's list of AdPlatformBean.
 */
public class AdPlatformWrapperBean extends BaseResponse {
    private List<AdPlatformBean> data;

    public List<AdPlatformBean> getData() {
        return data;
    }

    public void setData(List<AdPlatformBean> data) {
        this.data = data;
    }
}
