package com.evnevan.bookshelf.data.bean;

/**
 * Tab1 首页 点击搜索 -> 搜索内容
 * Tab2 热搜结果页 ->转码弹出dialog(点击小说) -> 立即阅读
 * Tab3 web -> 顶部强制转码 -> 立即阅读
 */
public class TransCodeIntentBean {

    /**
     * Only type can change after construction; the other four fields are final.
     */
    private final String bookName;//书名
    private final String chapterId;//章节id ,首次打开为0
    private final boolean isFromShelf;//是否来自上部 书架 或者 阅读 -> 书商
    private final boolean isFromCatalogue;//是否来自上部 书架 或者 阅读 -> 目录
    private String type;//"0":正常有txt, "1":未转码, "2":转码错误, "3":该书是广告'

    /**
     * Leaves type null; use the five-argument constructor or setType once the type code is known.
     */
    public TransCodeIntentBean(String bookName, String chapterId, boolean isFromShelf, boolean isFromCatalogue) {
        this.bookName = bookName;
        this.chapterId = chapterId;
        this.isFromShelf = isFromShelf;
        this.isFromCatalogue = isFromCatalogue;
    }

    public TransCodeIntentBean(String bookName, String chapterId, boolean isFromShelf, boolean isFromCatalogue, String type) {
        this.bookName = bookName;
        this.chapterId = chapterId;
        this.isFromShelf = isFromShelf;
        this.isFromCatalogue = isFromCatalogue;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBookName() {
        return bookName;
    }

    public String getChapterId() {
        return chapterId;
    }

    public boolean isFromShelf() {
        return isFromShelf;
    }

    public boolean isFRomCatalogue() {
        return isFromCatalogue;
    }
}
