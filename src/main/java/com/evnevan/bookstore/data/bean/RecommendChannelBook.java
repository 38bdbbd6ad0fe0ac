/*
 * Holds the same two lists that BookStoreRecommend carries, but with setters and without a title
 * or more-flag. Both start null until set, and the getters return the stored lists themselves.
 */
package com.evnevan.bookstore.data.bean;

import java.util.List;

/**
 * 频道推荐
 */
public class RecommendChannelBook {
    private List<BookItemBean> bookList;
    private List<ClassifyListBean> classifyList;

    public List<BookItemBean> getBookList() {
        return bookList;
    }

    public void setBookList(List<BookItemBean> bookList) {
        this.bookList = bookList;
    }

    public List<ClassifyListBean> getClassifyList() {
        return classifyList;
    }

    public void setClassifyList(List<ClassifyListBean> classifyList) {
        this.classifyList = classifyList;
    }

}
