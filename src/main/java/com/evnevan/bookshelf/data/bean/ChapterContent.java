/*
 * Read-only model of one chapter: its text plus the ids of the previous and next chapter, so a
 * reader can step between chapters by id. No setters exist, so each field is filled by reflection
 * or keeps its default, null for strings and 0 for cindex and bookCaseStatus.
 */
package com.evnevan.bookshelf.data.bean;

/**
 * 章节内容
 */
public class ChapterContent {
    private String bookId;
    private String bookName;
    private String chapterId;
    private String chapterName;
    private String previousChapterId;
    private String nextChapterId;
    private int cindex;//章节序号
    private int bookCaseStatus;//1 已在书架
    private String content;

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getPreviousChapterId() {
        return previousChapterId;
    }

    public String getNextChapterId() {
        return nextChapterId;
    }

    public int getCindex() {
        return cindex;
    }

    public int getBookCaseStatus() {
        return bookCaseStatus;
    }

    public String getContent() {
        return content;
    }
}
