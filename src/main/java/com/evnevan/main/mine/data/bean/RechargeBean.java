/*
 * Holds one recharge option as three strings, id, price and goldIngot; price and amount are text,
 * so comparing or summing them needs parsing first.
 */
package com.evnevan.main.mine.data.bean;


/**
 * 充值项
 */
public class RechargeBean {
    private String id;
    private String price;
    private String goldIngot;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGoldIngot() {
        return goldIngot;
    }

    public void setGoldIngot(String goldIngot) {
        this.goldIngot = goldIngot;
    }

}
