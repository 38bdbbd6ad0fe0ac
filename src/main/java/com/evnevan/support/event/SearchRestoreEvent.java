/*
 * Immutable event carrying the keyword that listeners restore as the current search word.
 */
package com.evnevan.support.event;

/**
 * 恢复搜索词
 */
public class SearchRestoreEvent {
    private final String keyword;

    public SearchRestoreEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
