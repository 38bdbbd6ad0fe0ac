/*
 * Holds one unlock-way string for a chapter, which stays null until setUnlockWay is called.
 */
package com.evnevan.bookshelf.data.bean;

/**
 * 章节解锁
 */
public class ChapterUnLockBean {
    private String unlockWay;

    public String getUnlockWay() {
        return unlockWay;
    }

    public void setUnlockWay(String unlockWay) {
        this.unlockWay = unlockWay;
    }
}
