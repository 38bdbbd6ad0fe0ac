package com.evnevan.bookstore.data.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TransCodeBookShelfEntity {
    @Id(autoincrement = true)
    private Long id;
    private int bookType;
    private String bookName;
    private String bookId;
    private String isFinish;

    private String coverUrl;
    private String catalogUrl;
    private String localPath;
    private String currentChapterUrl;
    private String preUrl;
    private String nextUrl;
    // 当前阅读的章节名
    private String chapterName;
    private Long lastReadTime;

    private String localType;
    private String path;
    private String absolutePath;
    private boolean isSetBackBg;
    private int backBgIndex;

    @Generated(hash = 2072072956)
    public TransCodeBookShelfEntity(Long id, int bookType, String bookName,
            String bookId, String isFinish, String coverUrl, String catalogUrl,
            String localPath, String currentChapterUrl, String preUrl,
            String nextUrl, String chapterName, Long lastReadTime,
            String localType, String path, String absolutePath,
            boolean isSetBackBg, int backBgIndex) {
        this.id = id;
        this.bookType = bookType;
        this.bookName = bookName;
        this.bookId = bookId;
        this.isFinish = isFinish;
        this.coverUrl = coverUrl;
        this.catalogUrl = catalogUrl;
        this.localPath = localPath;
        this.currentChapterUrl = currentChapterUrl;
        this.preUrl = preUrl;
        this.nextUrl = nextUrl;
        this.chapterName = chapterName;
        this.lastReadTime = lastReadTime;
        this.localType = localType;
        this.path = path;
        this.absolutePath = absolutePath;
        this.isSetBackBg = isSetBackBg;
        this.backBgIndex = backBgIndex;
    }

    @Generated(hash = 1330067739)
    public TransCodeBookShelfEntity() {
    }


    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    public boolean isSetBackBg() {
        return isSetBackBg;
    }

    public void setSetBackBg(boolean setBackBg) {
        isSetBackBg = setBackBg;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getCatalogUrl() {
        return catalogUrl;
    }

    public void setCatalogUrl(String catalogUrl) {
        this.catalogUrl = catalogUrl;
    }

    public String getCurrentChapterUrl() {
        return currentChapterUrl;
    }

    public void setCurrentChapterUrl(String currentChapterUrl) {
        this.currentChapterUrl = currentChapterUrl;
    }

    public String getPreUrl() {
        return preUrl;
    }

    public void setPreUrl(String preUrl) {
        this.preUrl = preUrl;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public Long getLastReadTime() {
        return lastReadTime;
    }

    public void setLastReadTime(Long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public String getLocalType() {
        return localType;
    }

    public void setLocalType(String localType) {
        this.localType = localType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public boolean getIsSetBackBg() {
        return isSetBackBg;
    }

    public void setIsSetBackBg(boolean isSetBackBg) {
        this.isSetBackBg = isSetBackBg;
    }

    public int getBackBgIndex() {
        return backBgIndex;
    }

    public void setBackBgIndex(int backBgIndex) {
        this.backBgIndex = backBgIndex;
    }
}
