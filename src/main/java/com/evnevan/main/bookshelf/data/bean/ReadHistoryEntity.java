package com.evnevan.main.bookshelf.data.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class ReadHistoryEntity {
    @Id(autoincrement = true)
    private Long id;
    private String bookId;
    private String chapterId;
    private String chapterName;
    private String pageIndex;
    private boolean isTransCode;

    @Generated
    public ReadHistoryEntity(Long id, String bookId, String chapterId, String chapterName, String pageIndex, boolean isTransCode) {
        this.id = id;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.pageIndex = pageIndex;
        this.isTransCode = isTransCode;
    }

    @Generated
    public ReadHistoryEntity() {
    }

    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getBookId() {
        return this.bookId;
    }
    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
    public String getChapterId() {
        return this.chapterId;
    }
    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }
    public String getChapterName() {
        return this.chapterName;
    }
    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }
    public String getPageIndex() {
        return this.pageIndex;
    }
    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }
    public boolean getIsTransCode() {
        return this.isTransCode;
    }
    public void setIsTransCode(boolean isTransCode) {
        this.isTransCode = isTransCode;
    }
}
