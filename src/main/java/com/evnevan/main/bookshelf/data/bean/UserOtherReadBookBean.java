/*
 * Holder for a list of other books: a wrapper around ListBean entries, each with a string id,
 * name, pen name, description, cover and keyword, each with a getter and setter and null until
 * set. BookDetailContract.View receives these entries page by page through
 * refreshUserOtherReadBookLists.
 */
package com.evnevan.main.bookshelf.data.bean;

import java.util.List;

/**
 * 看过这本书的人还在看
 */
public class UserOtherReadBookBean {
    /**
     * setList keeps the given list itself; null until set.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }


    public static class ListBean {
        /**
         * A String id, like the one in BookDetailInfo's details, so it can be passed to
         * loadMoreBook as a bookId without conversion.
         */
        private String id;
        private String name;
        private String penName;
        private String description;
        private String cover;
        private String keyword;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

    }
}
