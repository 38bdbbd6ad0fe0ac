/*
 * Holds a single book list behind a getter and a setter; the field is null until set.
 */
package com.evnevan.bookstore.data.bean;

import java.util.List;

/**
 * 精选/排行书单
 */
public class FeaturedBookListBean {
    private List<BookItemBean> bookList;

    public List<BookItemBean> getBookList() {
        return bookList;
    }

    public void setBookList(List<BookItemBean> bookList) {
        this.bookList = bookList;
    }

}
