/*
 * Holds one saved table of contents for a book: a row key, the book id, a book name and the whole
 * catalogue as one string.
 */
package com.evnevan.download;

/**
 * 目录本地阅读实体
 */
public class CataLogueLocalEntity {
    /**
     * Null until the row is first inserted; the DAO then writes the row id SQLite assigned back
     * into this field.
     */
    private Long _id;
    private String bookId;
    private String bookName;
    /**
     * JSON text of the whole XACatalog list, written by upDataCatalogue and parsed back by
     * queryDataCatalogue, so one row holds an entire catalogue.
     */
    private String catalogueStream;

    public CataLogueLocalEntity(Long _id, String bookId, String bookName,
            String catalogueStream) {
        this._id = _id;
        this.bookId = bookId;
        this.bookName = bookName;
        this.catalogueStream = catalogueStream;
    }
    public CataLogueLocalEntity() {
    }
    public Long get_id() {
        return this._id;
    }
    public void set_id(Long _id) {
        this._id = _id;
    }
    public String getBookId() {
        return this.bookId;
    }
    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
    public String getBookName() {
        return this.bookName;
    }
    public void setBookName(String bookName) {
        this.bookName = bookName;
    }
    public String getCatalogueStream() {
        return this.catalogueStream;
    }
    public void setCatalogueStream(String catalogueStream) {
        this.catalogueStream = catalogueStream;
    }
}
