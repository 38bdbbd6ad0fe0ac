/*
 * Holds one chapter for the reader. Text, chapter name and book id are fixed by the constructor
 * and have no setters. The id, the neighbouring chapter ids, the payment figures and the page size
 * are filled in later through setters. The two navigation checks treat a null id and an empty id
 * the same way.
 */
package com.solvetec.reader.support.bean;

/**
 * 一章的正文和导航: 章节 id, 前后章节 id, 是否需要付费及所需元宝和余额
 */
public class Chapter {

    private String id;
    private String text;
    private String chapterName;
    private String bookId;
    private String preChapterId;
    private String nextChapterId;
    /**
     * needPay, the two amounts and pageSize keep the Java defaults false and 0 until their setters
     * run.
     */
    private boolean needPay;
    private int needGoldIngot;
    private int balanceGoldCoins;
    /**
     * Nothing here counts pages from the text; the value is only what setPageSize stored.
     */
    private int pageSize;

    public Chapter(String text, String chapterName, String bookId) {
        this.text = text;
        this.chapterName = chapterName;
        this.bookId = bookId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getBookId() {
        return bookId;
    }

    public String getPreChapterId() {
        return preChapterId;
    }

    public void setPreChapterId(String preChapterId) {
        this.preChapterId = preChapterId;
    }

    public String getNextChapterId() {
        return nextChapterId;
    }

    public void setNextChapterId(String nextChapterId) {
        this.nextChapterId = nextChapterId;
    }

    /** The first chapter: no chapter before it to turn back to */
    public boolean isHasNoPreChapter() {
        // A preChapterId of "" counts as absent, the same as null.
        return preChapterId == null || preChapterId.isEmpty();
    }

    /** The last chapter: no chapter after it to turn to */
    public boolean isHasNoNextChapter() {
        // Same rule as the previous-chapter check: null or "" means this is the last chapter.
        return nextChapterId == null || nextChapterId.isEmpty();
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isNeedPay() {
        return needPay;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    public int getNeedGoldIngot() {
        return needGoldIngot;
    }

    public void setNeedGoldIngot(int needGoldIngot) {
        this.needGoldIngot = needGoldIngot;
    }

    public int getBalanceGoldCoins() {
        return balanceGoldCoins;
    }

    public void setBalanceGoldCoins(int balanceGoldCoins) {
        this.balanceGoldCoins = balanceGoldCoins;
    }
}
