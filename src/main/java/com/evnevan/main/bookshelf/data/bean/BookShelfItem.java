/*
 * Bookshelf list model: a wrapper holding the list of ListBean rows, each row one book on the
 * shelf. ListBean implements MultiItemEntity from BaseRecyclerViewAdapterHelper, so its type field
 * picks the row layout, and it carries plain book fields as well as an optional transcode shelf
 * entity. UI flags such as selected and haveUpdate live on the same object, so edit and update
 * marks travel with each row.
 */
package com.evnevan.main.bookshelf.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;
import java.util.List;

/**
 * 书架列表
 */
public class BookShelfItem {
    /**
     * Null until set; setList stores the given list itself, so edits to that list change this
     * object.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }


    /**
     * getItemType returns type unchanged, so the adapter's registered layouts must cover every
     * type value used.
     */
    public static class ListBean implements MultiItemEntity {
        /**
         * Boxed Long, so it may be null, and unboxing it into a long throws.
         */
        private Long id;
        /**
         * The value getItemType returns; 0 when never set.
         */
        private int type;
        private boolean isTransCodeBook;
        private boolean localBook;
        private String name;
        private String penName;
        private String percentage;
        private String lastUpdateChapterName;
        /**
         * Boxed Long, null when never set.
         */
        private Long lastReadTime;
        /**
         * Also returned by getEntity; both getters read this one field, so setting it changes
         * both.
         */
        private TransCodeBookShelfEntity transCodeBook;
        private int backBgIndex;
        private boolean setBackBg;
        private String categoryUrl;
        private String bookId;
        private String isFinish;
        private String cover;
        /**
         * The selection flag is stored on the row itself, so it persists across list redraws until
         * set back.
         */
        private boolean selected;
        /**
         * Defaults to false; only setHaveUpdate changes it.
         */
        private boolean haveUpdate;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isTransCodeBook() {
            return isTransCodeBook;
        }

        /**
         * The setter keeps the Is prefix while the getter is isTransCodeBook; both touch the same
         * field.
         */
        public void setIsTransCodeBook(boolean isTransCodeBook) {
            this.isTransCodeBook = isTransCodeBook;
        }

        public boolean isLocalBook() {
            return localBook;
        }

        public void setLocalBook(boolean localBook) {
            this.localBook = localBook;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPenName() {
            return penName;
        }

        public void setPenName(String penName) {
            this.penName = penName;
        }

        public String getPercentage() {
            return percentage;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }

        public String getLastUpdateChapterName() {
            return lastUpdateChapterName;
        }

        public void setLastUpdateChapterName(String lastUpdateChapterName) {
            this.lastUpdateChapterName = lastUpdateChapterName;
        }

        public Long getLastReadTime() {
            return lastReadTime;
        }

        public void setLastReadTime(Long lastReadTime) {
            this.lastReadTime = lastReadTime;
        }

        public TransCodeBookShelfEntity getTransCodeBook() {
            return transCodeBook;
        }

        public void setTransCodeBook(TransCodeBookShelfEntity transCodeBook) {
            this.transCodeBook = transCodeBook;
        }

        public int getBackBgIndex() {
            return backBgIndex;
        }

        public void setBackBgIndex(int backBgIndex) {
            this.backBgIndex = backBgIndex;
        }

        public boolean isSetBackBg() {
            return setBackBg;
        }

        public void setSetBackBg(boolean setBackBg) {
            this.setBackBg = setBackBg;
        }

        public String getCategoryUrl() {
            return categoryUrl;
        }

        public void setCategoryUrl(String categoryUrl) {
            this.categoryUrl = categoryUrl;
        }

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public String getIsFinish() {
            return isFinish;
        }

        public void setIsFinish(String isFinish) {
            this.isFinish = isFinish;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isHaveUpdate() {
            return haveUpdate;
        }

        public void setHaveUpdate(boolean haveUpdate) {
            this.haveUpdate = haveUpdate;
        }

        /** The shelf row this item shows (the same as getTransCodeBook). */
        public TransCodeBookShelfEntity getEntity() {
            // Returns the same reference as getTransCodeBook, so it is null when no transcode book
            // is set.
            return transCodeBook;
        }

        @Override
        public int getItemType() {
            // type is the layout key of the multi-type adapter; rows with the same type share a
            // layout.
            return type;
        }
    }
}
