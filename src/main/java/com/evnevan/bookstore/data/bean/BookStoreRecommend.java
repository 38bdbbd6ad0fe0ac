/*
 * Adds a book list and an optional classify list to the title and the more-flag kept by
 * BaseBookStoreItem.
 */
package com.evnevan.bookstore.data.bean;

import java.util.List;

/**
 * 书城首页的一组书, 频道书单另带分类
 */
public class BookStoreRecommend extends BaseBookStoreItem {
    private List<BookItemBean> bookList;
    private List<ClassifyListBean> classifyList;

    public BookStoreRecommend(String title, boolean isEnableMore, List<BookItemBean> bookList) {
        // Delegates with a null classifyList, so getClassifyList returns null for groups built
        // this way.
        this(title, isEnableMore, bookList, null);
    }

    public BookStoreRecommend(String title, boolean isEnableMore, List<BookItemBean> bookList, List<ClassifyListBean> classifyList) {
        super(title, isEnableMore);
        this.bookList = bookList;
        this.classifyList = classifyList;
    }

    public List<BookItemBean> getBookList() {
        return bookList;
    }

    public List<ClassifyListBean> getClassifyList() {
        return classifyList;
    }
}
