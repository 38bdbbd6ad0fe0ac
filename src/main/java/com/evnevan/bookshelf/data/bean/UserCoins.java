/*
 * Mutable pair of int counters, a remaining coin count and a spent count, both starting at zero.
 */
package com.evnevan.bookshelf.data.bean;

/**
 * 影币值 剩余 与 消耗
 */
public class UserCoins {

    private int coins; //剩余影币
    private int ingot ;//消耗影币


    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getIngot() {
        return ingot;
    }

    public void setIngot(int ingot) {
        this.ingot = ingot;
    }
}
