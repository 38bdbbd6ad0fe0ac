/*
 * Defines how the search result view and presenter talk to each other: the view asks the presenter
 * to load, refresh or page a keyword search, and the presenter hands back whole first pages or
 * further pages of results.
 */
package com.evnevan.bookshelf.search.searchresult;

import com.evnevan.main.bookshelf.data.bean.NewSearchBean;
import com.evnevan.main.bookshelf.data.bean.SearchResultEntity;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

public interface SearchResultContract {

    interface View extends BaseView {

        /**
         * Receives a complete first page of results, which replaces whatever the list showed
         * before.
         */
        void loadAppSearchList(List<NewSearchBean> list);

        void refreshSearchResultSuccess(List<SearchResultEntity> list);

        void showMoreSearchResultSuccess(List<SearchResultEntity> list);
    }

    interface Presenter {

        void loadSearchResult(String keyword);

        void loadMore();

        void refresh();

        void resetSearchInfo(String keyword);
    }
}
