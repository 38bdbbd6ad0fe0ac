/*
 * Immutable event that asks listeners to load search results for the keyword it carries.
 */
package com.evnevan.support.event;

/**
 * 加载搜索结果
 */
public class LoadSearchResultEvent {
    private final String keyword;

    public LoadSearchResultEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
