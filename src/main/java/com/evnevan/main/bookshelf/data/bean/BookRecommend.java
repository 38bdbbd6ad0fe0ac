/*
 * Plain holder for one recommended book on the shelf: id, name, pen name, cover and shelf status.
 */
package com.evnevan.main.bookshelf.data.bean;


/**
 * 书架推荐书
 */
public class BookRecommend {
    /**
     * A boxed Integer, so it can be null, and unboxing a null id into an int throws
     * NullPointerException.
     */
    private Integer id;
    private String name;
    private String penName;
    private String cover;
    /**
     * Unlike id, a primitive that defaults to 0.
     */
    private int bookCaseStatus;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getBookCaseStatus() {
        return bookCaseStatus;
    }

    public void setBookCaseStatus(int bookCaseStatus) {
        this.bookCaseStatus = bookCaseStatus;
    }

}
