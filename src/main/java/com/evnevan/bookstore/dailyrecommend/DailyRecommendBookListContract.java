/*
 * loadDailyRecommendBookList returns nothing, so the books reach the view only through
 * showDailyBooks, as plain BookItemBean rows with no ad slots.
 */
package com.evnevan.bookstore.dailyrecommend;

import com.evnevan.bookstore.data.bean.BookItemBean;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

/**
 * 每日推荐书单
 */
public interface DailyRecommendBookListContract {
    interface View extends BaseView {
        void showDailyBooks(List<BookItemBean> bookItemBeans);
    }

    interface Presenter {
        void loadDailyRecommendBookList();
    }
}
