/*
 * Holds one search keyword, which is fixed at construction because there is no setter.
 */
package com.evnevan.bookshelf.data.bean;

/**
 * 关键词搜索 记录
 */
public class SearchRecord {
    private String keyword;

    public SearchRecord(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
