/*
 * Hosts a two-tab pager whose pages are category fragments for the male and female channels, with
 * tab titles taken from TITLES by index. The launchers start it with or without a channel extra.
 * initView builds the fragment list once, wires the adapter and tab strip, then picks the starting
 * page by comparing that extra with the female channel key. MyPagerAdapter reads both TITLES and
 * the activity's fragment list, so the two must keep the same length and order.
 */
package com.evnevan.bookstore.classify;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.evnevan.R;
import com.evnevan.bookstore.data.bean.Channel;
import com.brisafen.base.AbstractActivity;
import com.brisafen.support.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 书分类页面
 */

public class BookClassifyActivity extends AbstractActivity{
    /**
     * Intent extra key written by start(Context, String) and read in initViewPager to choose the
     * first visible tab.
     */
    public static final String CHANNEL = "channel";
    /**
     * Page titles by position: index 0 pairs with the male fragment and index 1 with the female
     * one, matching the order of mFragmentList.
     */
    private static final String[] TITLES = new String[]{
            "男生",
            "女生"
    };

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    private List<Fragment> mFragmentList;


    @Override
    protected int getContentViewId() {
        return R.layout.act_book_classify;
    }

    @Override
    protected void initData() {


    }


    @Override
    protected void initView() {
        initViewPager();
    }


    private void initViewPager() {

        if (mFragmentList == null) {
            // A limit of 2 keeps every page of this two-page pager alive, so swiping never tears a
            // fragment down.
            mViewPager.setOffscreenPageLimit(2);
            mFragmentList = new ArrayList<>();
            mFragmentList.add(BookClassifyFragment.newInstance(Channel.MAN.getKey()));
            mFragmentList.add(BookClassifyFragment.newInstance(Channel.WOMAN.getKey()));
            // The adapter is set only after the list is filled, because getItem indexes
            // mFragmentList directly.
            mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
            mTabLayout.setViewPager(mViewPager);
            // The constant is the receiver of equals, so a missing extra (null, as from
            // start(Context)) simply yields false; for example, the WOMAN key selects page 1 and
            // anything else selects page 0.
            if(Channel.WOMAN.getKey().equals(getIntent().getStringExtra(CHANNEL))) {
                mViewPager.setCurrentItem(1);
            }else {
                mViewPager.setCurrentItem(0);
            }
        }
    }


    public static void start(Context context, String channel) {
        Intent intent = new Intent(context, BookClassifyActivity.class);
        intent.putExtra(CHANNEL, channel);
        context.startActivity(intent);
    }

    /**
     * Sends no channel extra, so the activity opens on the first tab.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BookClassifyActivity.class);
        context.startActivity(intent);
    }

    /**
     * ViewPager轮播适配器
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {


        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

    }
}
