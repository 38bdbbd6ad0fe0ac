/*
 * Hosts the search-result tabs in a ViewPager linked to a sliding tab strip. When the view is
 * created, it registers on EventBus and builds the tab list once: an app-search tab first, then
 * one web-search tab for each configured filter name it recognizes, in configured order.
 * loadSearchResult returns to the first tab and hands the keyword to every tab, and each tab
 * searches when it is visible. Page changes show or hide the host activity's transcode dialog, and
 * two bus events pick a tab.
 */
package com.evnevan.bookshelf.search.searchresult_v2;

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
import com.evnevan.bookshelf.search.searchresult_v2.app_search.AppSearchFragment;
import com.evnevan.bookshelf.search.searchresult_v2.web_search.WebSearchFragment;
import com.evnevan.support.event.SearchTabChangeEvent;
import com.evnevan.support.event.SearchTabPosEvent;
import com.brisafen.base.AbstractFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultFragmentV2 extends AbstractFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;

    /**
     * Filled only by initTab and read live by the pager adapter; when non-empty, index 0 is the
     * app-search tab, whose search type -1 marks it as not a web tab.
     */
    private List<SearchTabEntity> mSearchTabs = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.frg_search_result_v2;
    }

    @Override
    protected void initView() {
        // Paired with unregister in onDestroyView, so the tab events are handled only while the
        // view exists.
        EventBus.getDefault().register(this);
        initTabConfig();
    }

    @Override
    protected void loadData() {

    }

    private void initTab(List<String> tabNames) {
        // The list outlives the view, so the emptiness check stops tabs being added again when the
        // view is rebuilt; with no activity nothing is added and the pager gets zero pages.
        if (getActivity() != null && mSearchTabs.isEmpty()) {
            mSearchTabs.add(new SearchTabEntity("APP搜索", -1, new AppSearchFragment(false)));
            // Names other than the six cases are skipped, and a repeated name gives two tabs; each
            // case wraps the search entity for its fixed type in a WebSearchFragment.
            for (String tabName : tabNames) {
                switch (tabName) {
                    case "神马搜索":
                        mSearchTabs.add(
                                new SearchTabEntity("神马搜索", 12, WebSearchFragment
                                        .newInstance(SearchConfig.getSearchEntity(12)))
                        );
                        break;
                    case "360搜索":
                        mSearchTabs.add(
                                new SearchTabEntity("360搜索", 13, WebSearchFragment
                                        .newInstance(SearchConfig.getSearchEntity(13)))
                        );
                        break;
                    case "百度搜索":
                        mSearchTabs.add(
                                new SearchTabEntity("百度搜索", 14, WebSearchFragment
                                        .newInstance(SearchConfig.getSearchEntity(14)))
                        );
                        break;
                    case "头条搜索":
                        mSearchTabs.add(
                                new SearchTabEntity("头条搜索", 15, WebSearchFragment
                                        .newInstance(SearchConfig.getSearchEntity(15)))
                        );
                        break;
                    case "必应搜索":
                        mSearchTabs.add(
                                new SearchTabEntity("必应搜索", 16, WebSearchFragment
                                        .newInstance(SearchConfig.getSearchEntity(16)))
                        );
                        break;
                    case "搜狗搜索":
                        mSearchTabs.add(
                                new SearchTabEntity("搜狗搜索", 17, WebSearchFragment
                                        .newInstance(SearchConfig.getSearchEntity(17)))
                        );
                        break;
                }
            }
        }
        initViewPager();
    }

    private void initTabConfig() {
        List<String> tabNames = SystemRepository.getInstance().getFilterTab();
        // 设置TAB
        initTab(tabNames);
    }

    private void initViewPager() {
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
        // The offscreen limit equals the tab count, so every tab's fragment stays alive while
        // swiping rather than being rebuilt.
        mVp.setOffscreenPageLimit(mSearchTabs.size());
        mTabLayout.setViewPager(mVp);
        mVp.addOnPageChangeListener(this);
    }

    /**
     * 开始加载搜索结果
     */
    public void loadSearchResult(String keyword) {
        if (mSearchTabs.size() > 0) {
            // Page 0 is selected first; then each tab stores the keyword, searching at once only
            // if it is currently visible and otherwise when it is next shown.
            mVp.setCurrentItem(0);
            for (SearchTabEntity searchTab : mSearchTabs) {
                searchTab.getFragment().setKeyword(keyword);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Any tab but the first shows the transcode dialog, and the first hides it; a host other
        // than SearchActivity is left alone.
        if (getActivity() instanceof SearchActivity) {
            if (position != 0) {
                ((SearchActivity) getActivity()).showTransCodeDialog();
            } else {
                ((SearchActivity) getActivity()).hideTransCodeDialog();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        mVp.removeOnPageChangeListener(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchTabChangeEvent(SearchTabChangeEvent event) {
        if (mSearchTabs.size() > 0) {
            // pos becomes the first entry whose type isn't -1, so for [app, web, web] it is 1;
            // with no web tab it stays 0 and the app tab is selected.
            int pos = 0;
            for (int i = 0; i < mSearchTabs.size(); i++) {
                if (mSearchTabs.get(i).getSearchType() != -1) {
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
        // Only an index below the tab count is applied; one equal to or above it is ignored.
        if (pos < mSearchTabs.size()) {
            mVp.setCurrentItem(pos);
        }
    }
}
