/*
 * Holder for reading records: a wrapper list of ListBean entries, each naming a book, the chapter
 * last read with its id and name, a cover, a shelf status and a selection flag. Every field is a
 * string except the status and the flag, and nothing is set at construction, so missing values
 * stay null, 0 or false.
 */
package com.evnevan.main.bookshelf.data.bean;

import java.util.List;

/**
 * 云端阅读记录
 */
public class ReadHistory {
    /**
     * Null until set; setList keeps the caller's list, not a copy.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }


    public static class ListBean {
        private String id;
        /**
         * Stored as a string, unlike the int chapter ids in SearchResultEntity.
         */
        private String currentReadChapterId;
        private String name;
        /**
         * Kept as text and not parsed, so any ordering by it is by string unless a caller parses
         * it.
         */
        private String updateTime;
        private String currentReadChapterName;
        private String cover;
        private int bookCaseStatus;
        /**
         * Selection flag on the record itself; it stays set until setSelected(false).
         */
        private boolean selected;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCurrentReadChapterId() {
            return currentReadChapterId;
        }

        public void setCurrentReadChapterId(String currentReadChapterId) {
            this.currentReadChapterId = currentReadChapterId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getCurrentReadChapterName() {
            return currentReadChapterName;
        }

        public void setCurrentReadChapterName(String currentReadChapterName) {
            this.currentReadChapterName = currentReadChapterName;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public int getBookCaseStatus() {
            return bookCaseStatus;
        }

        public void setBookCaseStatus(int bookCaseStatus) {
            this.bookCaseStatus = bookCaseStatus;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

    }
}
