/*
 * Declares the two sides of the book store tab. The Presenter provides load and click entry
 * points. The View provides callbacks through which the section list, quick entries, banner,
 * privacy choice, hot search word and jump target are delivered.
 */
package com.evnevan.bookstore.tab;

import com.evnevan.bookstore.data.bean.BookStoreMainBean;
import com.evnevan.bookstore.data.bean.FastEntryBean;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

/**
 * <pre>
 * desc   : 书籍仓库主页面
 * </pre>
 */
public interface TabBookStoreContract {
    interface View extends BaseView {

        void showPageView(List<BookStoreMainBean> mulitiListBeans);
        void showFastEntry(List<FastEntryBean> fastEntryBeans);
        /**
         * Banner data reaches the view as plain strings, not as BannerBean objects.
         */
        void showBanner(List<String> bannerBeans);

        void showNormalPrivacy(boolean isTrue);

        void loadHotWordSuc(String name);

        void jumpTo(String url);
    }

    interface Presenter {
        /**
         * 获取主页数据
         */
        void loadTabStoreData();

        /**
         * 获取banner
         */
        void loadBannerData();

        /**
         * 加载快捷入口
         */
        void loadFastEntryData();

        /**
         * index is the banner position reported by the banner widget's click listener.
         */
        void clickBanner(int index);

        void selectBanner(int index);

        void getPrivacy();

        void getHotWord();

    }
}
