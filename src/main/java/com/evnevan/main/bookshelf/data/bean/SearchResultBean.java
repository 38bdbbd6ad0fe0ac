/*
 * Site search results are nested one level deep: SearchResultBean holds a CommonPageBean, which
 * holds the SearchResultEntity list, so either level may be null.
 */
package com.evnevan.main.bookshelf.data.bean;

import java.util.List;

/**
 * 站内搜索结果
 */
public class SearchResultBean {
    private CommonPageBean page;

    public CommonPageBean getPage() {
        return page;
    }

    public void setPage(CommonPageBean page) {
        this.page = page;
    }


    public static class CommonPageBean {
        private List<SearchResultEntity> list;

        public List<SearchResultEntity> getList() {
            return list;
        }

        public void setList(List<SearchResultEntity> list) {
            this.list = list;
        }

    }
}
