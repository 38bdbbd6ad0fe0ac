/*
 * Holds an account's summary and its entries: balance, total and today's gold coin counts, a
 * description, and a list whose entries carry source, creation time, type and number. Every amount
 * is kept as a string, so any code that compares or adds them must parse them first.
 */
package com.evnevan.main.mine.data.bean;

import java.util.List;

/**
 * 账户
 */
public class AccountInfoBean {
    private String balance;
    private String goldCoinsCumulative;
    private String todayCountGoldCoins;
    private String desc;
    /**
     * Stays null until set, and the getter returns it as is, so callers must check for null before
     * iterating.
     */
    private List<AccountListBean> accountList;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getGoldCoinsCumulative() {
        return goldCoinsCumulative;
    }

    public void setGoldCoinsCumulative(String goldCoinsCumulative) {
        this.goldCoinsCumulative = goldCoinsCumulative;
    }

    public String getTodayCountGoldCoins() {
        return todayCountGoldCoins;
    }

    public void setTodayCountGoldCoins(String todayCountGoldCoins) {
        this.todayCountGoldCoins = todayCountGoldCoins;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<AccountListBean> getAccountList() {
        return accountList;
    }

    public void setAccountList(List<AccountListBean> accountList) {
        this.accountList = accountList;
    }


    /**
     * One entry of the account list; number is a string and type an int whose values this class
     * does not interpret.
     */
    public static class AccountListBean {
        private String sourceUse;
        private String createTime;
        /**
         * Stays 0 if never set.
         */
        private int type;
        private String number;

        public String getSourceUse() {
            return sourceUse;
        }

        public void setSourceUse(String sourceUse) {
            this.sourceUse = sourceUse;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

    }
}
