/*
 * Wraps one list of books; the getter returns the stored list itself, which is null until set.
 */
package com.evnevan.bookstore.data.bean;

import java.util.List;

/**
 * 分类下的书
 */
public class ClassifyBookListBean {
    private List<BookItemBean> bookList;

    public List<BookItemBean> getBookList() {
        return bookList;
    }

    public void setBookList(List<BookItemBean> bookList) {
        this.bookList = bookList;
    }

}
