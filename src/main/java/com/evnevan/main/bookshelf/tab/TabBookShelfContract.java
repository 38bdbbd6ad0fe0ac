/*
 * MVP contract for the bookshelf tab: the presenter loads and pages the shelf list, handles
 * edit-mode selection and deletion, loads the message bar and adds books to the shelf, and it
 * reports back through the View callbacks.
 */
package com.evnevan.main.bookshelf.tab;

import com.evnevan.main.bookshelf.data.bean.BookShelfItem;
import com.evnevan.main.mine.data.bean.LetterDetailsBean;
import com.evnevan.main.mine.data.bean.LetterShowBean;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

/**
 * 书架: 本地书籍列表、编辑删除、消息栏
 */
public interface TabBookShelfContract {
    interface View extends BaseView {
        void showLetterShowInfo(LetterShowBean letterShowBean);

        void showLetterDetail(LetterDetailsBean letterDetailsBean);

        void showDeleteNum(int num);

        void deleteBookSuccess();

        void loadHotWordSuc(String hotWordStr);

        /**
         * 列表已在原处改动(删除后), 重新加载
         */
        void refreshBookLists();

        void refreshBookLists(List<BookShelfItem.ListBean> list);

        void showMoreBookLists(List<BookShelfItem.ListBean> list);
    }

    interface Presenter {
        void loadMore();

        void refresh();

        void loadBookLists();

        void loadBookListsByDialog();

        void loadLetterShowInfo();

        void clearSelectState();

        /**
         * Returns the count directly, while showDeleteNum pushes it to the view.
         */
        int getDeleteNum();

        void onAllSelect();

        void onDeleteSelect(boolean isRecommend);

        void resetConfig();

        void allRecommendAddToShelf();

        /**
         * Varargs, so one call can add several books or none.
         */
        void addToShelf(Integer... ids);
    }
}
