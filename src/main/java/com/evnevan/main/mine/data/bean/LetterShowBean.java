/*
 * Holds one bookshelf message bar item: an int id, a showType string, a web string, intro text and
 * an image URL, each with a getter and setter.
 */
package com.evnevan.main.mine.data.bean;


/**
 * 书架消息条
 */
public class LetterShowBean {
    private int id;
    /**
     * A plain string rather than an enum, so any value set is stored unchecked.
     */
    private String showType;
    private String web;
    private String intro;
    private String imgUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

}
