/*
 * Immutable event that names one web-search tab by its int type, with a flag telling listeners
 * whether that tab should fetch its data again.
 */
package com.evnevan.support.event;

/**
 * 重置某个网页搜索 tab 的刷新标记
 */
public class RestWebSearchEvent {
    private final int searchType;
    private final boolean shouldUpdateData;

    public RestWebSearchEvent(int searchType, boolean shouldUpdateData) {
        this.searchType = searchType;
        this.shouldUpdateData = shouldUpdateData;
    }

    public int getSearchType() {
        return searchType;
    }

    public boolean isShouldUpdateData() {
        return shouldUpdateData;
    }
}
