/*
 * Read-only holder for one site search result: book fields, a type that getItemType returns for
 * multi-layout lists, and a list of ChapterListBean entries with int ids and names. There are no
 * setters or constructor arguments, so values can only be filled by means that write private
 * fields directly, such as reflection.
 */
package com.evnevan.main.bookshelf.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 站内搜索结果的一本书: 书籍信息加最近更新的章节
 */
public class SearchResultEntity implements MultiItemEntity {
    private String id;
    private String name;
    private String penName;
    private String description;
    private String cover;
    private String keyword;
    private String isFinish;
    private int type;
    /**
     * Null when absent, so callers that iterate it must check first.
     */
    private List<ChapterListBean> chapterList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPenName() {
        return penName;
    }

    public String getDescription() {
        return description;
    }

    public String getCover() {
        return cover;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public List<ChapterListBean> getChapterList() {
        return chapterList;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public static class ChapterListBean {
        /**
         * An int, while the book id above is a String.
         */
        private int id;
        private String cname;

        public int getId() {
            return id;
        }

        public String getCname() {
            return cname;
        }
    }
}
