/*
 * Payload for a book-update notification, carrying one string named to hold either a chapter id or
 * a URL, plus a boolean trans-code flag. Both are set at construction and can be changed
 * afterwards through setters.
 */
package com.evnevan.bookshelf.data.bean;

/**
 * 书籍更新成功通知
 */
public class ChapterUpdateEvent {
    private String chapterIdOrUrl;
    private boolean isTransCodeBook;

    public ChapterUpdateEvent(String chapterIdOrUrl, boolean isTransCodeBook) {
        this.chapterIdOrUrl = chapterIdOrUrl;
        this.isTransCodeBook = isTransCodeBook;
    }

    public String getChapterIdOrUrl() {
        return chapterIdOrUrl;
    }

    public void setChapterIdOrUrl(String chapterIdOrUrl) {
        this.chapterIdOrUrl = chapterIdOrUrl;
    }

    public boolean isTransCodeBook() {
        return isTransCodeBook;
    }

    public void setTransCodeBook(boolean transCodeBook) {
        isTransCodeBook = transCodeBook;
    }
}
