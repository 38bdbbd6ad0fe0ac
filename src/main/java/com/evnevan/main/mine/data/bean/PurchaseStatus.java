/*
 * Holds a payment result as three ints: status, goldIngotNum and balanceGoldIngot. Under the rule
 * in the class comment, the default status of 0 does not count as success.
 */
package com.evnevan.main.mine.data.bean;


/**
 * 支付结果: status 1 为成功
 */
public class PurchaseStatus {
    private int status;
    private int goldIngotNum;
    private int balanceGoldIngot;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getGoldIngotNum() {
        return goldIngotNum;
    }

    public void setGoldIngotNum(int goldIngotNum) {
        this.goldIngotNum = goldIngotNum;
    }

    public int getBalanceGoldIngot() {
        return balanceGoldIngot;
    }

    public void setBalanceGoldIngot(int balanceGoldIngot) {
        this.balanceGoldIngot = balanceGoldIngot;
    }

}
