package com.evnevan.support.event;

import cn.dalletia.read.sdk.data.enties.Book;

/**
 * 正版书(非转码)从阅读器加入了书架
 */
public class GenuineBookJoinShelfEvent {
    private final Book book;

    public GenuineBookJoinShelfEvent(Book book) {
        this.book = book;
    }

    public Book getBook() {
        return book;
    }
}
