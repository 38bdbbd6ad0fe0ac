/*
 * Mutable holder for one book in store lists, with a getter and a setter per field and no checks.
 * id is a primitive int and defaults to 0, while the String fields default to null.
 */
package com.evnevan.bookstore.data.bean;


/**
 * 书城列表里的书
 */
public class BookItemBean {
    private int id;
    private String name;
    private String penName;
    private String description;
    private String cover;
    private String keyword;
    /**
     * A String, not a boolean; ChapterBean.isFinish, also a String, uses "Y" for finished, but
     * this class sets no rule for its value.
     */
    private String isFinish;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPenName() {
        return penName;
    }

    public void setPenName(String penName) {
        this.penName = penName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

}
