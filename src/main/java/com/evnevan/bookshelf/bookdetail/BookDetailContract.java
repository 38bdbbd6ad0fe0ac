/*
 * Defines the two sides of the book detail MVP pair. View holds the callbacks the presenter uses
 * to push the book detail, recommendation pages and shelf state to the screen. Presenter holds the
 * requests the screen makes: load the detail, page through recommendations and add the book to the
 * shelf.
 */
package com.evnevan.bookshelf.bookdetail;

import com.evnevan.main.bookshelf.data.bean.BookDetailInfo;
import com.evnevan.main.bookshelf.data.bean.UserOtherReadBookBean;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

public interface BookDetailContract {

    interface View extends BaseView {

        /**
         * 显示整本书的信息
         *
         * @param bean
         */
        void showBookInfo(BookDetailInfo bean);

        /**
         * 更新用户看过的其他书籍推荐列表
         *
         * @param list
         */
        void refreshUserOtherReadBookLists(List<UserOtherReadBookBean.ListBean> list);

        /**
         * 显示更多用户看过的其他书籍列表
         *
         * @param list
         */
        void showMoreUserOtherReadBookLists(List<UserOtherReadBookBean.ListBean> list);


        /**
         * 书籍是否已经在书架中
         *
         * @param addToShelf true表示在书架中，false表示不在
         */
        void showBookInShelfState(boolean addToShelf);

    }

    interface Presenter {

        /**
         * 获取书籍详细信息
         *
         * @param bookId
         */
        void getBookInfo(String bookId);


        /**
         * 获取可以查看的整本书籍全部章节列表信息
         * @param targetBook
         */
        void getCatalog(BookDetailInfo targetBook);


        /**
         * 获取用户看了这本书还看了其他的书
         */
        void getUserOtherReadBooks(String book_id);

        /**
         * 加载更多用户看了这本书还看了其他的书籍
         */
        void loadMore(String book_id);

        /**
         * 加入书架
         *
         * @param bookId
         * @param readChapterId 继续阅读时，要从哪个章节开始
         */
        void addToShelf(String bookId, String readChapterId);


        /**
         * Called by the activity's initData in rule mode; its result is expected to come back
         * through showBookInfo.
         */
        void getBookDetail(String bookId);

    }
}
