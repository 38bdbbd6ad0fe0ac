package com.evnevan.main.bookshelf.data.bean;

/**
 * A web search engine: its result URL template (the keyword at %s), type id and short name.
 */
public class SearchTypeEntity {
    private final String url;
    private final int searchType;
    private final String searchEnName;

    public SearchTypeEntity(String url, int searchType, String searchEnName) {
        this.url = url;
        this.searchType = searchType;
        this.searchEnName = searchEnName;
    }

    public String getUrl() {
        return url;
    }

    public int getSearchType() {
        return searchType;
    }

    public String getSearchEnName() {
        return searchEnName;
    }
}
