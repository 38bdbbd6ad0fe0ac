package com.evnevan.main.bookshelf.data.bean;

import com.evnevan.bookstore.data.bean.BookItemBean;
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
        private List<BookItemBean> list;

        public List<BookItemBean> getList() {
            return list;
        }

        public void setList(List<BookItemBean> list) {
            this.list = list;
        }

    }
}
