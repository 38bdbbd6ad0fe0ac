/*
 * Pairs a list view with its presenter. The view gets a success and a fail callback for both
 * refresh and load-more, loadMoreComplete for the end of data, and a pair of callbacks for the
 * classify list. Rows are BookWithAdBean, so books and ad slots share one list.
 */
package com.evnevan.bookstore.booklist;

import com.evnevan.bookstore.data.bean.BookWithAdBean;
import com.evnevan.bookstore.data.bean.ClassifyListBean;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

/**
 * 分类书籍列表: 刷新和加载更多
 */
public interface BookListContract {
    interface View extends BaseView {
        void refreshSuccess(List<BookWithAdBean> bookList);

        void loadMoreSuccess(List<BookWithAdBean> bookList);

        void refreshFail();

        void loadMoreFail();

        /**
         * 没有更多数据
         */
        void loadMoreComplete();

        void loadClassifyComplete(List<ClassifyListBean> classifyList);

        void errorAllClassify();
    }

    interface Presenter {
        void loadMore();

        void refresh();

        void refreshByDialog();

        List<BookWithAdBean> getBookDataList();
    }
}
