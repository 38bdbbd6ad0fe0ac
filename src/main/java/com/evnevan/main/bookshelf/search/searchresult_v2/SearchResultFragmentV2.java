/*
 * Builds a tabbed pager of web search results, one page per configured search engine, and steers
 * which tab is shown. initView registers for bus events, then builds the tab list from the
 * filter-tab titles held by SystemRepository and binds it to the ViewPager and SlidingTabLayout;
 * on a rebuilt view it reuses the existing list instead. loadSearchResult pushes a keyword into
 * every tab's fragment, while bus events and page selections move the current tab. mSearchTabs
 * feeds the adapter its items, titles and count, so it must be filled before initViewPager runs.
 */
package com.evnevan.main.bookshelf.search.searchresult_v2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.evnevan.R;
import com.evnevan.main.bookshelf.data.bean.SearchTabEntity;
import com.evnevan.main.bookshelf.data.bean.SystemRepository;
import com.evnevan.main.bookshelf.search.SearchActivity;
import com.evnevan.main.bookshelf.search.SearchConfig;
import com.evnevan.main.bookshelf.search.searchresult_v2.web_search.WebSearchFragment;
import com.evnevan.support.event.SearchTabChangeEvent;
import com.evnevan.support.event.SearchTabPosEvent;
import com.brisafen.base.AbstractFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultFragmentV2 extends AbstractFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.vp)
    ViewPager mVp;

    /**
     * Tab entries in display order; the list outlives the view, so it is filled once per fragment
     * instance.
     */
    private List<SearchTabEntity> mSearchTabs = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.frg_search_result_v2;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // A non-empty list means the view was rebuilt while this fragment survived, and adding the
        // tabs again would duplicate them.
        if (mSearchTabs.isEmpty()) {
            initTabConfig();
        } else {
            initViewPager();
        }
    }

    /**
     * Maps each title to a tab entry with its own WebSearchFragment, keeping the input order.
     * Titles that match no case are skipped, and a repeated title gives a repeated tab. With no
     * attached activity, no tab is added but the pager is still set up with zero pages. For titles
     * equal to SEARCH_360, an unknown value and SEARCH_BAIDU, the pager gets two pages:
     * SEARCH_360, then SEARCH_BAIDU.
     */
    private void initTab(List<String> tabList) {
        if (getActivity() != null) {
            for (String tab : tabList) {
                // Each known tab title maps to a search type used to look up its search engine config
                switch (tab) {
                    case SearchConfig.TabType.SEARCH_SHENMA:
                        mSearchTabs.add(new SearchTabEntity(SearchConfig.TabType.SEARCH_SHENMA, SearchConfig.SearchWeb.SEARCH_SHENMA,
                                WebSearchFragment.newInstance(SearchConfig.getSearchEntity(SearchConfig.SearchWeb.SEARCH_SHENMA))));
                        break;
                    case SearchConfig.TabType.SEARCH_360:
                        mSearchTabs.add(new SearchTabEntity(SearchConfig.TabType.SEARCH_360, SearchConfig.SearchWeb.SEARCH_360,
                                WebSearchFragment.newInstance(SearchConfig.getSearchEntity(SearchConfig.SearchWeb.SEARCH_360))));
                        break;
                    case SearchConfig.TabType.SEARCH_BAIDU:
                        mSearchTabs.add(new SearchTabEntity(SearchConfig.TabType.SEARCH_BAIDU, SearchConfig.SearchWeb.SEARCH_BAIDU,
                                WebSearchFragment.newInstance(SearchConfig.getSearchEntity(SearchConfig.SearchWeb.SEARCH_BAIDU))));
                        break;
                    case SearchConfig.TabType.SEARCH_TOUTIAO:
                        mSearchTabs.add(new SearchTabEntity(SearchConfig.TabType.SEARCH_TOUTIAO, SearchConfig.SearchWeb.SEARCH_TOUTIAO,
                                WebSearchFragment.newInstance(SearchConfig.getSearchEntity(SearchConfig.SearchWeb.SEARCH_TOUTIAO))));
                        break;
                    case SearchConfig.TabType.SEARCH_BING:
                        mSearchTabs.add(new SearchTabEntity(SearchConfig.TabType.SEARCH_BING, SearchConfig.SearchWeb.SEARCH_BING,
                                WebSearchFragment.newInstance(SearchConfig.getSearchEntity(SearchConfig.SearchWeb.SEARCH_BING))));
                        break;
                    case SearchConfig.TabType.SEARCH_SOUGU:
                        mSearchTabs.add(new SearchTabEntity(SearchConfig.TabType.SEARCH_SOUGU, SearchConfig.SearchWeb.SEARCH_SOUGU,
                                WebSearchFragment.newInstance(SearchConfig.getSearchEntity(SearchConfig.SearchWeb.SEARCH_SOUGU))));
                        break;
                }
            }
        }
        initViewPager();
    }

    private void initTabConfig() {
        // Which engines appear, and in what order, is decided by this list from SystemRepository.
        List<String> filterTab = SystemRepository.getInstance().getFilterTab();
        initTab(filterTab);
    }

    private void initViewPager() {
        // The adapter reads mSearchTabs directly for each item, count and title, and nothing here
        // calls notifyDataSetChanged. Pages are nested fragments, so they go through the child
        // fragment manager.
        mVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mSearchTabs.get(position).getFragment();
            }

            @Override
            public int getCount() {
                return mSearchTabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mSearchTabs.get(position).getTitle();
            }
        });
        // With the limit equal to the tab count, every page stays alive off screen, so each
        // engine's WebView keeps its loaded results while the user switches tabs.
        mVp.setOffscreenPageLimit(mSearchTabs.size());
        // The tab strip takes its titles from the adapter's getPageTitle, so the adapter has to be
        // set before this call.
        mTabLayout.setViewPager(mVp);
        // Added once per view here and removed in onDestroyView.
        mVp.addOnPageChangeListener(this);
    }

    /**
     * Does nothing before any tab exists. Otherwise it moves to the first tab and gives the
     * keyword to every tab, not only the visible one.
     */
    public void loadSearchResult(String keyword) {
        if (mSearchTabs.size() > 0) {
            mVp.setCurrentItem(0);
            for (SearchTabEntity tab : mSearchTabs) {
                tab.getFragment().setKeyword(keyword);
            }
            // The tab already shown gets no visibility change from setCurrentItem, so it is
            // shown again to hand the new keyword on to the transcode overlay.
            mSearchTabs.get(mVp.getCurrentItem()).getFragment().setUserVisibleHint(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each page selection asks a SearchActivity host to show its transcode dialog; any other
        // host does nothing.
        if (getActivity() instanceof SearchActivity) {
            ((SearchActivity) getActivity()).showTransCodeDialog();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in initView, so the next view can register again without
        // EventBus rejecting a duplicate registration.
        EventBus.getDefault().unregister(this);
        mVp.removeOnPageChangeListener(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchTabChangeEvent(SearchTabChangeEvent event) {
        if (mSearchTabs.size() > 0) {
            int pos = 0;
            for (int i = 0; i < mSearchTabs.size(); i++) {
                SearchTabEntity entity = mSearchTabs.get(i);
                if (entity.getSearchType() != -1) {
                    pos = i;
                    break;
                }
            }
            mVp.setCurrentItem(pos);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchTabPosEvent(SearchTabPosEvent event) {
        int pos = event.getPos();
        if (pos < mSearchTabs.size()) {
            mVp.setCurrentItem(pos);
        }
    }
}
