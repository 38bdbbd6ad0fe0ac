/*
 * Immutable event carrying the search text after it changes, so listeners can follow the current
 * keyword.
 */
package com.evnevan.support.event;

/**
 * 搜索词变化
 */
public class SearchKeywordUpdateEvent {
    private final String keyword;

    public SearchKeywordUpdateEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
