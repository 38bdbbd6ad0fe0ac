/*
 * Serves a fixed list of fragments to a ViewPager, so the page count and each page come straight
 * from the list given to the constructor.
 */
package com.evnevan.directorybrowser.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 本地导入的两页: 智能扫描和全盘扫描
 */
public class ScanFgAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    /**
     * Keeps the caller's list itself, not a copy, so getItem and getCount read whatever it holds.
     */
    public ScanFgAdapter(List<Fragment> fragments, FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
