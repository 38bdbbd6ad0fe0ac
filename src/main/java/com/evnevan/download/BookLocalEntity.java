package com.evnevan.download;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class BookLocalEntity {
    @Id(autoincrement = true)
    private Long _id;
    private String booId;
    private String bookName;
    private String chapterName;
    private String chapterId;
    private String chapterContent;
    private String chapterURL;
    private String catalogueURL;
    private String chapterPreURL;
    private String chapterNextURL;
    private boolean isTransCode;
    private String bookEndType;
    private String path;
    private String absolutePath;

    @Generated(hash = 1166880229)
    public BookLocalEntity(Long _id, String booId, String bookName,
                           String chapterName, String chapterId, String chapterContent,
                           String chapterURL, String catalogueURL, String chapterPreURL,
                           String chapterNextURL, boolean isTransCode, String bookEndType,
                           String path, String absolutePath) {
        this._id = _id;
        this.booId = booId;
        this.bookName = bookName;
        this.chapterName = chapterName;
        this.chapterId = chapterId;
        this.chapterContent = chapterContent;
        this.chapterURL = chapterURL;
        this.catalogueURL = catalogueURL;
        this.chapterPreURL = chapterPreURL;
        this.chapterNextURL = chapterNextURL;
        this.isTransCode = isTransCode;
        this.bookEndType = bookEndType;
        this.path = path;
        this.absolutePath = absolutePath;
    }

    @Generated(hash = 538042099)
    public BookLocalEntity() {
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getBooId() {
        return this.booId;
    }

    public void setBooId(String booId) {
        this.booId = booId;
    }

    public String getBookName() {
        return this.bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getChapterId() {
        return this.chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterContent() {
        return this.chapterContent;
    }

    public void setChapterContent(String chapterContent) {
        this.chapterContent = chapterContent;
    }

    public String getChapterURL() {
        return this.chapterURL;
    }

    public void setChapterURL(String chapterURL) {
        this.chapterURL = chapterURL;
    }

    public boolean getIsTransCode() {
        return this.isTransCode;
    }

    public void setIsTransCode(boolean isTransCode) {
        this.isTransCode = isTransCode;
    }

    public String getChapterPreURL() {
        return this.chapterPreURL;
    }

    public void setChapterPreURL(String chapterPreURL) {
        this.chapterPreURL = chapterPreURL;
    }

    public String getChapterNextURL() {
        return this.chapterNextURL;
    }

    public void setChapterNextURL(String chapterNextURL) {
        this.chapterNextURL = chapterNextURL;
    }

    public String getChapterName() {
        return this.chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getCatalogueURL() {
        return this.catalogueURL;
    }

    public void setCatalogueURL(String catalogueURL) {
        this.catalogueURL = catalogueURL;
    }

    public String getBookEndType() {
        return this.bookEndType;
    }

    public void setBookEndType(String bookEndType) {
        this.bookEndType = bookEndType;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAbsolutePath() {
        return this.absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }
}
