/*
 * Immutable event holding the SDK Book that was just added to the shelf from inside the reader.
 */
package com.evnevan.support.event;

import cn.dalletia.read.sdk.data.enties.Book;

/**
 * 阅读器里把正版书加入了书架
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
