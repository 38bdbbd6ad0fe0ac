/*
 * Pairs a stored trans-code history entity with an isAddShelf flag. These default to null and
 * false until their setters are called.
 */
package com.evnevan.bookshelf.data.bean;

import com.evnevan.main.bookshelf.data.bean.TranCodeHistoryEntity;

/**
 * 转码 历史记录 dto
 */
public class TransCodeHistoryBean {
    private TranCodeHistoryEntity entity;
    private boolean isAddShelf;

    public boolean isAddShelf() {
        return isAddShelf;
    }

    public void setAddShelf(boolean addShelf) {
        isAddShelf = addShelf;
    }

    public TranCodeHistoryEntity getEntity() {
        return entity;
    }

    public void setEntity(TranCodeHistoryEntity entity) {
        this.entity = entity;
    }
}
