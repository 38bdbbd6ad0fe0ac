/*
 * Pairs the keyword-suggestion request with the view callback that receives the resulting list.
 */
package com.evnevan.bookshelf.search.keywordlists;

import com.brisafen.support.mvp.BaseView;

import java.util.List;

public interface SearchKeywordListsContract {

    interface Presenter {
        void loadSearchKeywordList(String keyword);
    }

    interface View extends BaseView {

        void showKeywordLists(List<String> data);
    }
}
