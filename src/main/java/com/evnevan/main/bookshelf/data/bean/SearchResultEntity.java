package com.evnevan.main.bookshelf.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evnevan.bookstore.data.bean.BookItemBean;

import java.util.List;

/**
 * 站内搜索结果的一本书: 书籍信息加最近更新的章节
 */
public class SearchResultEntity extends BookItemBean implements MultiItemEntity {
    private int type;
    private List<ChapterListBean> chapterList;

    public List<ChapterListBean> getChapterList() {
        return chapterList;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public static class ChapterListBean {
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
