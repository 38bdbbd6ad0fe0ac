/*
 * Holds the position list of a server answer, with code and msg inherited; data stays null until
 * set.
 */
package com.belrivel.adsdk.support.entity;

import java.util.List;

/**
 * The ad server's list of AdPositionBean.
 */
public class AdPositionWrapperBean extends BaseResponse {
    private List<AdPositionBean> data;

    public List<AdPositionBean> getData() {
        return data;
    }

    public void setData(List<AdPositionBean> data) {
        this.data = data;
    }
}
