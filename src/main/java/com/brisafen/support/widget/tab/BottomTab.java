/*
 * Immutable description of one bottom navigation item: drawable resource ids for the selected and
 * unselected states, a title, and a payload of any type T. BottomTabLayout reads the icons and
 * title when it binds the item.
 */
package com.brisafen.support.widget.tab;

import androidx.annotation.DrawableRes;

/**
 * 底部导航的一项: 选中 / 未选中图标、标题和对应的数据 (如页面 Fragment)
 */
public class BottomTab<T> {

    private final int mSelectedIcon;
    private final int mUnselectedIcon;
    private final String mTitle;
    private final T mData;

    public BottomTab(@DrawableRes int selectedIcon, @DrawableRes int unselectedIcon, String title, T data) {
        mSelectedIcon = selectedIcon;
        mUnselectedIcon = unselectedIcon;
        mTitle = title;
        mData = data;
    }

    public int getSelectedIcon() {
        return mSelectedIcon;
    }

    public int getUnselectedIcon() {
        return mUnselectedIcon;
    }

    public String getTitle() {
        return mTitle;
    }

    public T getData() {
        return mData;
    }
}
