/*
 * Read-only model of one page of a book's catalogue: a finished flag, a count and the chapters on
 * that page. The outer fields have no setter or constructor, so they are filled by reflection or
 * keep their defaults, null and 0.
 */
package com.evnevan.bookshelf.data.bean;

import java.util.List;

/**
 * 书籍目录 (一页章节)
 */
public class ChapterBean {
    private String isFinish;//"Y" 完结
    private int tatal;//章节总数
    private List<ListChapterBean> listChapter;

    public String getIsFinish() {
        return isFinish;
    }

    public int getTatal() {
        return tatal;
    }

    public List<ListChapterBean> getListChapter() {
        return listChapter;
    }

    /**
     * 一个章节: 正版书以 id 区分, 转码书以 url 区分
     */
    public static class ListChapterBean {
        private String id;
        private String cname;
        private String url;

        public String getId() {
            return id;
        }

        public String getCname() {
            return cname;
        }

        /**
         * Only cname and url can be changed after load; id has no setter.
         */
        public void setCname(String cname) {
            this.cname = cname;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
