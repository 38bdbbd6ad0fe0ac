/*
 * Feeds a view pager one news-list fragment per channel; all of them are built in the constructor
 * with the same city name. Pages and titles are looked up by position in the channel list.
 */
package cn.rentafen.ui.ucnews;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.util.Log;

import cn.rentafen.database.entity.ucnews.Channels;

import java.util.ArrayList;
import java.util.List;

public class MainTabFragmentAdapter extends FragmentStatePagerAdapter {
    /**
     * Built once; getItem returns these instances and does not create new ones.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<Channels.ChannelBean> mInfoList;
    private String cityName;


    public MainTabFragmentAdapter(FragmentManager fm, String cityname, List<Channels.ChannelBean> mInfoList) {
        super(fm);
        this.mInfoList = mInfoList;
        this.cityName = cityname;
        initFragments();
    }

    public ArrayList<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    private void initFragments() {
        fragments.clear();
        Log.i("UCData--->TAG", "initFragments: "+mInfoList.size());
        // Fragment order matches mInfoList order, which getPageTitle relies on.
        for (int i=0;i<mInfoList.size();i++){
            fragments.add(MainTabFragment.getInstance(mInfoList.get(i).getId(),cityName));
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mInfoList.get(position).getName();
    }
}
