/*
 * Hosts the two account pages in a tabbed pager: a gold-coin AccountFragment followed by an ingot
 * AccountFragment, with tab titles taken from TITLES. The activity asks for a fully transparent
 * status bar. For that reason initView clears the title bar background and pushes the bar down by
 * the status bar height before building the pager. MyPagerAdapter reads titles and page count from
 * TITLES and fragments from mFragmentList, so the two must stay in the same order and length.
 */
package com.evnevan.main.mine.account;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.evnevan.R;
import com.brisafen.base.AbstractActivity;
import com.brisafen.support.utils.ImmersionUtils;
import com.brisafen.support.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MineAccountActivity extends AbstractActivity {
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    private List<Fragment> mFragmentList;
    /**
     * The trailing comma adds no element, so there are exactly two titles. getCount uses this
     * length, so a title without a matching fragment makes getItem go out of bounds.
     */
    private final String[] TITLES = {"金币", "元宝",};

    @Override
    protected int getContentViewId() {
        return R.layout.act_mine_account;
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    protected boolean isSetHalfTransparentStatusBar() {
        return false;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mTitleBar.setBackgroundColor(Color.parseColor("#00000000"));
        int statusHeight = ImmersionUtils.getStatusBarHeight(this);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTitleBar.getLayoutParams();
        // The top margin equals the status bar height, so the title bar sits just below the status
        // bar that the content now draws under.
        layoutParams.topMargin = statusHeight;


        initViewPager();
    }

    private void initViewPager() {
        // The null check builds the fragments and the adapter only once, even if this method runs
        // again.
        if (mFragmentList == null) {
            mFragmentList = new ArrayList<>();
            // Position 0 is type 1 (gold) and position 1 is type 2 (ingots), which matches the
            // order of TITLES.
            mFragmentList.add(AccountFragment.newInstance(1));
            mFragmentList.add(AccountFragment.newInstance(2));

            mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
            mTabLayout.setViewPager(mViewPager);
        }
    }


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
