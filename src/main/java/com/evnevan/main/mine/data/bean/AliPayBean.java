/*
 * Carries the sign and order strings returned when an Alipay order is placed, as plain gettable
 * and settable fields.
 */
package com.evnevan.main.mine.data.bean;


/**
 * 支付宝下单结果
 */
public class AliPayBean {
    private String sign;
    private String order;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

}
