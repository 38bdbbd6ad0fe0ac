/*
 * One search result row that wraps either a site book or a transcode book, with all fields final;
 * getItemType returns type so the list adapter picks the matching layout.
 */
package com.evnevan.main.bookshelf.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 搜索结果列表的一行: 站内书 (type 0) 或转码书 (type 1)
 */
public class NewSearchBean implements MultiItemEntity {
    private final SearchResultEntity normalBook;
    private final TransCodeBookEntity transCodeBook;
    /**
     * Fixed at construction, so a row cannot switch layout later.
     */
    private final int type;

    public NewSearchBean(SearchResultEntity normalBook, TransCodeBookEntity transCodeBook, int type) {
        this.normalBook = normalBook;
        this.transCodeBook = transCodeBook;
        this.type = type;
    }

    public SearchResultEntity getNormalBook() {
        return normalBook;
    }

    public TransCodeBookEntity getTransCodeBook() {
        return transCodeBook;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
