/*
 * Mutable carrier used when jumping to the catalog screen, holding a flag and one chapter entry;
 * both come from the constructor and can be replaced through setters.
 */
package com.evnevan.bookshelf.data.bean;

/**
 * 跳转至目录屏 dto
 */
public class BookListBean {

    private boolean status;//标识 是否弹出 跳转目录屏的 dialog
    private ChapterBean.ListChapterBean bean;//首次跳转进去的第一个阅读章节

    public BookListBean(boolean status, ChapterBean.ListChapterBean bean) {
        this.status = status;
        this.bean = bean;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public ChapterBean.ListChapterBean getBean() {
        return bean;
    }

    public void setBean(ChapterBean.ListChapterBean bean) {
        this.bean = bean;
    }
}
