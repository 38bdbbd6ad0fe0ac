/*
 * Row model for a local PDF's reading position. The full constructor sets every column at once,
 * while the no-argument constructor and the setters build a row field by field. _id is a boxed
 * Long so it can be null, which an int could not.
 */
package com.evnevan.bookshelf.data.bean.local;

/**
 * 本地 PDF 的阅读页码 (greenDAO 表 LOCAL_PDF_ENTITY)
 */
public class LocalPdfEntity {
    private Long _id;
    private String fileAbsolutePath;
    /**
     * fileAbsolutePath and filePath are separate columns; nothing here keeps them consistent.
     */
    private String filePath;
    private String bookId;
    /**
     * currentPage and pageCoungt are independent ints that default to 0; nothing here keeps
     * currentPage within pageCoungt.
     */
    private int currentPage;
    private int pageCoungt;

    public LocalPdfEntity(Long _id, String fileAbsolutePath, String filePath, String bookId, int currentPage, int pageCoungt) {
        this._id = _id;
        this.fileAbsolutePath = fileAbsolutePath;
        this.filePath = filePath;
        this.bookId = bookId;
        this.currentPage = currentPage;
        this.pageCoungt = pageCoungt;
    }

    public LocalPdfEntity() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getFileAbsolutePath() {
        return fileAbsolutePath;
    }

    public void setFileAbsolutePath(String fileAbsolutePath) {
        this.fileAbsolutePath = fileAbsolutePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageCoungt() {
        return pageCoungt;
    }

    public void setPageCoungt(int pageCoungt) {
        this.pageCoungt = pageCoungt;
    }
}
