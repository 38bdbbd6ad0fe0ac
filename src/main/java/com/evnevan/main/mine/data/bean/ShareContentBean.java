/*
 * Holds the share link and QR code strings as mutable fields with getters and setters, both null
 * until set.
 */
package com.evnevan.main.mine.data.bean;


/**
 * 分享内容
 */
public class ShareContentBean {
    private String link;
    private String qrCode;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

}
