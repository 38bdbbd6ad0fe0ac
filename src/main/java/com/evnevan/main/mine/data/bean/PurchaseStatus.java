package com.evnevan.main.mine.data.bean;


/**
 * 支付结果: status 1 为成功
 */
public class PurchaseStatus {
    private int status;
    private String goldIngotNum;
    private String balanceGoldIngot;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getGoldIngotNum() {
        return goldIngotNum;
    }

    public void setGoldIngotNum(String goldIngotNum) {
        this.goldIngotNum = goldIngotNum;
    }

    public String getBalanceGoldIngot() {
        return balanceGoldIngot;
    }

    public void setBalanceGoldIngot(String balanceGoldIngot) {
        this.balanceGoldIngot = balanceGoldIngot;
    }

}
