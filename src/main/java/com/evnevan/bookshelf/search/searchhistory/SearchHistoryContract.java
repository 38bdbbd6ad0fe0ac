/*
 * Declares the search screen's presenter requests and view callbacks for search history and four
 * ranking lists. Every load method has a show method named to match, and deleteSearchHistory has
 * no dedicated callback.
 */
package com.evnevan.bookshelf.search.searchhistory;

import com.evnevan.main.bookshelf.data.bean.SearchHistoryEntity;
import com.evnevan.main.bookshelf.data.bean.SearchTopBean;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

public interface SearchHistoryContract {

    interface Presenter {

        void loadHistoryLists();

        void deleteSearchHistory();

        void loadReadingTopLists();

        void loadHotLists();

        void loadXsTopLists();

        void loadCollectionTopLists();
    }

    interface View extends BaseView {

        void showHistoryLists(List<SearchHistoryEntity> histories);

        void showReadingTop(List<SearchTopBean> topBeen);

        /**
         * The hot list is plain strings, whereas the other rankings use SearchTopBean.
         */
        void showHotLists(List<String> hots);

        void showXsTop(List<SearchTopBean> topBeen);

        void showCollectionTop(List<SearchTopBean> topBeen);
    }
}
