/*
 * Holds a user's invite data: invite count, total ad-free days, the invited code, a write-code
 * flag, the share page URL and a free book count. All are plain gettable and settable fields, ints
 * defaulting to 0 and strings to null until set.
 */
package com.evnevan.main.mine.data.bean;


/**
 * 邀请信息
 */
public class InviteInfoBean {
    private int inviteNumber;
    private int totalFreeAdDays;
    private String invitedCode;
    /**
     * Stored as an int, not a boolean; this class gives its values no meaning beyond holding them.
     */
    private int isWriteCode;
    private String sharePageUrl;
    private int freeBookNum;

    public int getInviteNumber() {
        return inviteNumber;
    }

    public void setInviteNumber(int inviteNumber) {
        this.inviteNumber = inviteNumber;
    }

    public int getTotalFreeAdDays() {
        return totalFreeAdDays;
    }

    public void setTotalFreeAdDays(int totalFreeAdDays) {
        this.totalFreeAdDays = totalFreeAdDays;
    }

    public String getInvitedCode() {
        return invitedCode;
    }

    public void setInvitedCode(String invitedCode) {
        this.invitedCode = invitedCode;
    }

    public int getIsWriteCode() {
        return isWriteCode;
    }

    public void setIsWriteCode(int isWriteCode) {
        this.isWriteCode = isWriteCode;
    }

    public String getSharePageUrl() {
        return sharePageUrl;
    }

    public void setSharePageUrl(String sharePageUrl) {
        this.sharePageUrl = sharePageUrl;
    }

    public int getFreeBookNum() {
        return freeBookNum;
    }

    public void setFreeBookNum(int freeBookNum) {
        this.freeBookNum = freeBookNum;
    }

}
