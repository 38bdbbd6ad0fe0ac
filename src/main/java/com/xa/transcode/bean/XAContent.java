/*
 * A mutable holder for one parsed chapter page. The no-argument constructor leaves every field
 * null or false. The two-argument one sets only the text and the links, and setters fill in names,
 * the chapter address, the catalogue entry and the shelf flag.
 */
package com.xa.transcode.bean;

/**
 * A transcoded chapter: its text, links and the names found on the page.
 */
public class XAContent {
    /**
     * XATSCodeSDK.readChapter caches a chapter only when this text is non-empty. A null or "" text
     * therefore means the next read fetches the page again.
     */
    private String content;
    /**
     * tryToObtainAppointUrlToNovel treats a null navi as a page without a catalogue link.
     */
    private XAContentNavi navi;
    private String bookName;
    private String chapterName;
    private String chapterUrl;
    /**
     * Stays false unless setAddToShelf is called.
     */
    private boolean addToShelf;
    private XACatalog xaCatalog;

    public XAContent() {
    }

    public XAContent(String content, XAContentNavi navi) {
        this.content = content;
        this.navi = navi;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public XAContentNavi getNavi() {
        return navi;
    }

    public void setNavi(XAContentNavi navi) {
        this.navi = navi;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getChapterUrl() {
        return chapterUrl;
    }

    public void setChapterUrl(String chapterUrl) {
        this.chapterUrl = chapterUrl;
    }

    public boolean isAddToShelf() {
        return addToShelf;
    }

    public void setAddToShelf(boolean addToShelf) {
        this.addToShelf = addToShelf;
    }

    public XACatalog getXACatalog() {
        return xaCatalog;
    }

    public void setXACatalog(XACatalog xaCatalog) {
        this.xaCatalog = xaCatalog;
    }
}
