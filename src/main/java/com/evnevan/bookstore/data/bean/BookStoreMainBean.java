/*
 * One row of a multi-type list: getItemType returns the type given at construction, which a
 * MultiItemEntity adapter uses to pick the layout. data may be null, as for the divider row.
 */
package com.evnevan.bookstore.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 书城首页的一行: itemType 1 精选, 2 网友推荐, 3 频道书单, 4 分割线(无数据)
 */
public class BookStoreMainBean implements MultiItemEntity {
    private int itemType;
    private BaseBookStoreItem data;

    public BookStoreMainBean(int itemType, BaseBookStoreItem data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public BaseBookStoreItem getData() {
        return data;
    }
}
