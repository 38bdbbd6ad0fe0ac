/*
 * Holds the strings returned when a WeChat Pay order is placed: app id, extra data, nonce string,
 * partner id, prepay id, signature, timestamp and an order id. All are mutable fields that stay
 * null until set, and none is checked or converted here.
 */
package com.evnevan.main.mine.data.bean;


/**
 * 微信下单结果
 */
public class WeChatPayBean {
    private String appid;
    private String extData;
    private String noncestr;
    private String partnerid;
    private String prepayid;
    private String sign;
    /**
     * A string rather than a number, so no parsing or range check happens in this class.
     */
    private String timestamp;
    private String orderId;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

}
