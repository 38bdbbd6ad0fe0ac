package com.evnevan.main.bookshelf.data;

import androidx.fragment.app.Fragment;

/**
 * One tab of the read history screen: its title and the fragment it shows.
 */
public class ReadHistoryTabBean {
    private final String title;
    private final Fragment fragment;

    public ReadHistoryTabBean(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
