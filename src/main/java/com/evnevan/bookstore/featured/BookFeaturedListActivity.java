/*
 * Shows featured books in two swipeable tabs, one for the man channel and one for the woman
 * channel. start() puts a title and an is-finish flag into the Intent. initView reads the flag to
 * pick the title bar text, then builds one BookListFragment per channel, passing it the channel,
 * the flag and the featured type as arguments. The pager adapter takes tab labels from TITLES and
 * pages from mFragmentList by the same index, so both lists must keep the same length and order.
 */
package com.evnevan.bookstore.featured;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.evnevan.R;
import com.evnevan.bookstore.booklist.BookListFragment;
import com.brisafen.base.AbstractActivity;
import com.brisafen.support.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * desc   : 小说精选页面，按男生、女生分页展示
 * </pre>
 */
public class BookFeaturedListActivity extends AbstractActivity {
    public static final String EXTRA_KEY_TITLE = "extra_key_title";
    /**
     * A value of exactly "Y" selects the finished-picks title. Any other non-null value selects
     * the ranking title.
     */
    public static final String EXTRA_KEY_IS_FINISH = "is_finish";

    /**
     * The order must match initViewPager, which adds man first and woman second.
     */
    private static final String[] TITLES = {"男生", "女生"};
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    private List<Fragment> mFragmentList;

    @Override
    protected int getContentViewId() {
        return R.layout.act_book_featured_list;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        String isFinish = getIntent().getStringExtra(EXTRA_KEY_IS_FINISH);
        // When the extra is absent, the title bar keeps whatever text the layout gave it.
        if(isFinish!=null){
            mTitleBar.setTitle(isFinish.equals("Y")?"完结精选":"排行榜");
        }
        initViewPager();
    }

    private void initViewPager() {
        // Reads the extra again instead of taking it from initView. A null flag is passed to both
        // fragments unchanged.
        String isFinish = getIntent().getStringExtra(EXTRA_KEY_IS_FINISH);
        // Builds the fragments and adapter only once, so a repeat call changes nothing.
        if (mFragmentList == null) {
            mFragmentList = new ArrayList<>();
            mFragmentList.add(createBookListFragment("man",isFinish));
            mFragmentList.add(createBookListFragment("woman",isFinish));
            // SlidingTabLayout builds its tabs from the pager's adapter, so the adapter has to be
            // set before setViewPager.
            mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
            mTabLayout.setViewPager(mViewPager);
        }
    }

    /**
     * The values go in the fragment's arguments Bundle rather than constructor parameters, so they
     * survive the system re-creating the fragment.
     */
    private BookListFragment createBookListFragment(String channel,String isFinish) {
        BookListFragment fragment = new BookListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BookListFragment.IS_FINISH,isFinish);
        bundle.putString(BookListFragment.CHANNEL, channel);
        bundle.putString(BookListFragment.TYPE, BookListFragment.TYPE_FEATURED);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static void start(Context context, String title,String isFinish) {
        Intent intent = new Intent(context, BookFeaturedListActivity.class);
        intent.putExtra(EXTRA_KEY_TITLE, title);
        intent.putExtra(EXTRA_KEY_IS_FINISH, isFinish);
        context.startActivity(intent);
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
            // Returns a fragment built earlier, so this relies on initViewPager having filled
            // mFragmentList before the pager asks for pages.
            return mFragmentList.get(position);
        }
    }
}
