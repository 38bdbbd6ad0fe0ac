/*
 * The app search tab: the first time initView runs, it embeds a SearchResultFragment in
 * fl_content, and each pending search posts a sticky LoadSearchResultEvent with the keyword and
 * records a tracking event.
 */
package com.evnevan.bookshelf.search.searchresult_v2.app_search;

import com.evnevan.R;
import com.evnevan.bookshelf.search.searchresult.SearchResultFragment;
import com.evnevan.bookshelf.search.searchresult_v2.BaseSearchResultFragment;
import com.evnevan.support.event.LoadSearchResultEvent;
import com.brisafen.support.track.TrackHelper;

import org.greenrobot.eventbus.EventBus;

public class AppSearchFragment extends BaseSearchResultFragment {

    private SearchResultFragment mSearchResultFragment;
    private boolean isRule = true;

    public AppSearchFragment() {
    }

    public AppSearchFragment(boolean isRule) {
        this.isRule = isRule;
    }

    @Override
    protected int getContentView() {
        return R.layout.frg_app_search;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        if (mSearchResultFragment == null) {
            // isRule goes to the child; the pager builds this tab with false, while the
            // no-argument constructor keeps true.
            mSearchResultFragment = new SearchResultFragment(isRule);
            getChildFragmentManager().beginTransaction().add(R.id.fl_content, mSearchResultFragment).commitNow();
        }
    }

    @Override
    protected void getSearchContent(String keyword) {
        // 已初始化，直接使用event bus发送加载请求
        EventBus.getDefault().postSticky(new LoadSearchResultEvent(keyword));
        TrackHelper.track(getActivity(), "event_app_search_count");
    }
}
