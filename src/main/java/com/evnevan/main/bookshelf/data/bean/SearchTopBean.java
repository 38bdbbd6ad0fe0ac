/*
 * One search ranking entry holding only a book name, with a getter and setter.
 */
package com.evnevan.main.bookshelf.data.bean;


/**
 * 搜索排行
 */
public class SearchTopBean {
    private String bookName;

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

}
