/*
 * getItemType derives the row type from whether item is null, so an ad row is built with a null
 * item and getItem returns null for it.
 */
package com.evnevan.bookstore.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 书籍列表的一行: 书籍(类型 1); 广告行(类型 2)只有布局
 */
public class BookWithAdBean implements MultiItemEntity {
    public static final int TYPE_BOOK = 1;
    public static final int TYPE_AD = 2;

    private final BookItemBean item;

    public BookWithAdBean(BookItemBean item) {
        this.item = item;
    }

    public BookItemBean getItem() {
        return item;
    }

    @Override
    public int getItemType() {
        return item != null ? TYPE_BOOK : TYPE_AD;
    }
}
