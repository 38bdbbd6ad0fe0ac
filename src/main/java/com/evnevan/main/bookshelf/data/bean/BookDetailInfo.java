/*
 * Data holder for a book's details: an outer wrapper with one nested BookDetailsBean that carries
 * the book's fields, all strings except the shelf status. No field has an initial value, so
 * anything never set stays null, or 0 for bookCaseStatus.
 */
package com.evnevan.main.bookshelf.data.bean;


/**
 * 书籍详情
 */
public class BookDetailInfo {
    /**
     * Null until set, so getBookDetails can return null.
     */
    private BookDetailsBean bookDetails;

    public BookDetailsBean getBookDetails() {
        return bookDetails;
    }

    public void setBookDetails(BookDetailsBean bookDetails) {
        this.bookDetails = bookDetails;
    }


    public static class BookDetailsBean {
        private String id;
        private String name;
        private String penName;
        private String categoryName;
        /**
         * A string rather than a boolean, so the finish state is read by comparing text.
         */
        private String isFinish;
        /**
         * Also a string; any arithmetic on it needs parsing first.
         */
        private String wordCount;
        private String keyword;
        private String description;
        private String cover;
        /**
         * Read-only: it has a getter but no setter, unlike the other string fields.
         */
        private String chapterId;
        /**
         * Also read-only like chapterId, and 0 when never set.
         */
        private int bookCaseStatus;//1 已在书架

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

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getIsFinish() {
            return isFinish;
        }

        public void setIsFinish(String isFinish) {
            this.isFinish = isFinish;
        }

        public String getWordCount() {
            return wordCount;
        }

        public void setWordCount(String wordCount) {
            this.wordCount = wordCount;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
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

        public String getChapterId() {
            return chapterId;
        }

        public int getBookCaseStatus() {
            return bookCaseStatus;
        }

    }
}
