/*
 * Event carrying a book id and whether the book was added to the shelf (true) or removed from it
 * (false).
 */
package com.evnevan.support.event;

/**
 * 书籍加入/移出书架
 */
public class BookAddShelfStateChangeEvent {
    private String bookId;
    private boolean addToShelf;

    public BookAddShelfStateChangeEvent(String bookId, boolean addToShelf) {
        this.bookId = bookId;
        this.addToShelf = addToShelf;
    }

    public String getBookId() {
        return bookId;
    }

    public boolean isAddToShelf() {
        return addToShelf;
    }
}
