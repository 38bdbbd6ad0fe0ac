package com.evnevan.main.bookshelf.data.bean;

import com.evnevan.bookshelf.search.searchresult_v2.BaseSearchResultFragment;

/**
 * One result tab of the search screen: its title, the search engine type and the fragment that
 * shows its results.
 */
public class SearchTabEntity {
    private final String title;
    private final int searchType;
    private final BaseSearchResultFragment fragment;

    public SearchTabEntity(String title, int searchType, BaseSearchResultFragment fragment) {
        this.title = title;
        this.searchType = searchType;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public int getSearchType() {
        return searchType;
    }

    public BaseSearchResultFragment getFragment() {
        return fragment;
    }
}
