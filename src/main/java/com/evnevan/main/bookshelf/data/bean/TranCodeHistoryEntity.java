package com.evnevan.main.bookshelf.data.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TranCodeHistoryEntity {
    @Id(autoincrement = true)
    private Long id;
    private String bookName;
    private String catalogUrl;
    private String url;
    private String chapterName;
    private String currentChapterUrl;
    private Long lastReadTime;
    private String nextUrl;
    private String preUrl;
    private String date;

    @Generated
    public TranCodeHistoryEntity(Long id, String bookName, String catalogUrl, String url, String chapterName, String currentChapterUrl, Long lastReadTime, String nextUrl, String preUrl, String date) {
        this.id = id;
        this.bookName = bookName;
        this.catalogUrl = catalogUrl;
        this.url = url;
        this.chapterName = chapterName;
        this.currentChapterUrl = currentChapterUrl;
        this.lastReadTime = lastReadTime;
        this.nextUrl = nextUrl;
        this.preUrl = preUrl;
        this.date = date;
    }

    @Generated
    public TranCodeHistoryEntity() {
    }

    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getBookName() {
        return this.bookName;
    }
    public void setBookName(String bookName) {
        this.bookName = bookName;
    }
    public String getCatalogUrl() {
        return this.catalogUrl;
    }
    public void setCatalogUrl(String catalogUrl) {
        this.catalogUrl = catalogUrl;
    }
    public String getUrl() {
        return this.url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getChapterName() {
        return this.chapterName;
    }
    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }
    public String getCurrentChapterUrl() {
        return this.currentChapterUrl;
    }
    public void setCurrentChapterUrl(String currentChapterUrl) {
        this.currentChapterUrl = currentChapterUrl;
    }
    public Long getLastReadTime() {
        return this.lastReadTime;
    }
    public void setLastReadTime(Long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }
    public String getNextUrl() {
        return this.nextUrl;
    }
    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }
    public String getPreUrl() {
        return this.preUrl;
    }
    public void setPreUrl(String preUrl) {
        this.preUrl = preUrl;
    }
    public String getDate() {
        return this.date;
    }
    public void setDate(String date) {
        this.date = date;
    }
}
