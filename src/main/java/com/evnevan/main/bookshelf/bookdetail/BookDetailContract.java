/*
 * MVP contract for the book detail screen: the presenter loads pages of books other readers also
 * read, and on refresh the book info too, and pushes both to the view.
 */
package com.evnevan.main.bookshelf.bookdetail;

import com.evnevan.main.bookshelf.data.bean.BookDetailInfo;
import com.evnevan.main.bookshelf.data.bean.UserOtherReadBookBean;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

/**
 * 书籍详情和"猜你喜欢"
 */
public interface BookDetailContract {
    interface View extends BaseView {
        void showBookInfo(BookDetailInfo bookDetailInfo);

        void refreshUserOtherReadBookLists(List<UserOtherReadBookBean.ListBean> lists, boolean clear, boolean hasNext);
    }

    interface Presenter {
        /**
         * refresh 为 true 时同时加载书籍信息
         */
        void loadMoreBook(String bookId, boolean refresh);
    }
}
