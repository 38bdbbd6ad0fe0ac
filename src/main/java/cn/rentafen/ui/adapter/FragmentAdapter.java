/*
 * Supplies the weather pages of a ViewPager from a fixed list of fragments, one per saved city.
 */
package cn.rentafen.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import cn.rentafen.ui.fragment.WeatherFragment;

/**
 * 城市天气页面适配器。每次城市列表变化都会新建适配器，页面不按位置复用
 */
public class FragmentAdapter extends FragmentStatePagerAdapter {
    private final List<WeatherFragment> fragments;

    public FragmentAdapter(FragmentManager fm, List<WeatherFragment> fragments) {
        // This mode signals the current page through setUserVisibleHint rather than by capping the
        // other pages' lifecycle at STARTED.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes a data-set change recreate all pages instead of
        // keeping any by position.
        return POSITION_NONE;
    }
}
