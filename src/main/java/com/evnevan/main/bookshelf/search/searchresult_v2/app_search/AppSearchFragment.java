/*
 * Hosts the in-app search result list as a child fragment and passes keywords to it through the
 * event bus instead of a direct call. The keyword is posted as a sticky event, so a subscriber
 * that registers after the post still receives it, and each search is counted for tracking.
 */
package com.evnevan.main.bookshelf.search.searchresult_v2.app_search;

import com.evnevan.R;
import com.evnevan.main.bookshelf.search.searchresult.SearchResultFragment;
import com.evnevan.bookshelf.search.searchresult_v2.BaseSearchResultFragment;
import com.evnevan.support.event.LoadSearchResultEvent;
import com.brisafen.support.track.TrackHelper;

import org.greenrobot.eventbus.EventBus;

public class AppSearchFragment extends BaseSearchResultFragment {

    private SearchResultFragment mSearchResultFragment;


    @Override
    protected int getContentView() {
        return R.layout.frg_app_search;
    }

    @Override
    protected void initView() {
        // The null check keeps a rebuilt view from adding a second list fragment, and commitNow
        // attaches it before initView returns.
        if (mSearchResultFragment == null) {
            mSearchResultFragment = new SearchResultFragment();
            getChildFragmentManager().beginTransaction().add(R.id.fl_content, mSearchResultFragment).commitNow();
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void getSearchContent(String keyword) {
        EventBus.getDefault().postSticky(new LoadSearchResultEvent(keyword));
        TrackHelper.track(getActivity(), "event_app_search_count");
    }
}
