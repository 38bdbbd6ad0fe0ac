package com.evnevan.main.bookshelf.data.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class SearchHistoryEntity {
    private String keyWord;
    @Id(autoincrement = true)
    private Long id;

    @Generated
    public SearchHistoryEntity(String keyWord, Long id) {
        this.keyWord = keyWord;
        this.id = id;
    }

    @Generated
    public SearchHistoryEntity() {
    }

    public String getKeyWord() {
        return this.keyWord;
    }
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
}
