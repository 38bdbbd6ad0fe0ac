/*
 * Shows a screen with two history tabs in a swipeable pager: the first page holds
 * TransCodeHistoryFragment and the second holds mReadHistoryFragment. The select-all, delete and
 * edit buttons all act on mReadHistoryFragment. Toggling edit mode also locks pager swiping,
 * switches the title text and shows the bottom action bar. Switching to the first page hides the
 * edit button. The activity's own presenter is used to clear the selection and, through
 * showDeleteNum, to update the delete-count label; the list-result callbacks do nothing here.
 */
package com.evnevan.main.mine.readhistory;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.evnevan.R;
import com.evnevan.main.bookshelf.data.ReadHistoryTabBean;
import com.evnevan.main.bookshelf.data.bean.ReadHistory;
import com.evnevan.main.bookshelf.search.transcodehistory.TransCodeHistoryFragment;
import com.evnevan.main.mine.readhistory.fg.ReadHistoryFragment;
import com.brisafen.support.mvp.AbstractBaseActivity;
import com.brisafen.support.utils.StringUtil;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.brisafen.support.widget.NoScrollViewPager;
import com.brisafen.support.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ReadHistoryActivity extends AbstractBaseActivity<ReadHistoryContract.View, ReadHistoryPresenter> implements ReadHistoryContract.View, ViewPager.OnPageChangeListener {

    /**
     * Starts false, so the first tap on the edit button enters edit mode and the next one leaves
     * it.
     */
    private boolean isEditing;
    @BindView(R.id.mRv)
    RecyclerView mRv;
    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.mTvDelete)
    TextView mTvDelete;
    @BindView(R.id.ll_bottom)
    LinearLayout mllBottom;
    @BindView(R.id.bt_edit)
    ImageView mEdit;
    @BindView(R.id.mTabLayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.vp)
    NoScrollViewPager mVp;
    private List<ReadHistoryTabBean> mHistoryTabs = new ArrayList<>();
    /**
     * Target of every toolbar action; instantiateItem may replace this instance with the one the
     * pager actually attached.
     */
    private ReadHistoryFragment mReadHistoryFragment = new ReadHistoryFragment();
    private TransCodeHistoryFragment mTransCodeHistoryFragment = new TransCodeHistoryFragment();

    @Override
    protected int getContentViewId() {
        return R.layout.act_read_history;
    }

    @Override
    protected void initData() {

    }

    /**
     * Launches the screen without extras, so the screen takes no arguments from its caller.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ReadHistoryActivity.class);
        activity.startActivity(intent);
    }

    @OnClick(R.id.tv_all_select)
    void onAllSelect() {
        mReadHistoryFragment.selectAll();
    }

    @OnClick(R.id.mTvDelete)
    void onDelete() {
        mReadHistoryFragment.delete();
    }

    @OnClick(R.id.bt_edit)
    void onEdit() {
        // The order matters: flip the flag, tell the fragment, lock or unlock the pager, and only
        // then redraw the title and bottom bar from the same flag.
        isEditing = !isEditing;

        mReadHistoryFragment.setEditStatus(isEditing);
        if (isEditing) {
            // While editing, swiping is locked so the user stays on the browsing page that the
            // bottom bar acts on.
            mVp.setNoScroll(true);
        } else {
            mVp.setNoScroll(false);
        }
        showEditState(isEditing);
    }

    @Override
    protected void initView() {
        // This tab sits at index 0, which is the page where onPageSelected hides the edit button.
        mHistoryTabs.add(new ReadHistoryTabBean("阅读模式记录", mTransCodeHistoryFragment));
        // The edit buttons act on mReadHistoryFragment, so it needs its own page (the second).
        mHistoryTabs.add(new ReadHistoryTabBean("浏览记录", mReadHistoryFragment));

        initViewPager();


    }

    @OnClick(R.id.iv_exit)
    void onBack() {
        finish();
    }

    private void initViewPager() {
        mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mHistoryTabs.get(position).getFragment();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After recreation the pager reuses fragments restored by the FragmentManager,
                // so the field must point at the instance actually attached.
                Object item = super.instantiateItem(container, position);
                if (item instanceof ReadHistoryFragment) {
                    mReadHistoryFragment = (ReadHistoryFragment) item;
                }
                return item;
            }

            @Override
            public int getCount() {
                return mHistoryTabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mHistoryTabs.get(position).getTitle();
            }
        });
        // The limit equals the tab count (2), so neither fragment is torn down when the user
        // swipes between them.
        mVp.setOffscreenPageLimit(mHistoryTabs.size());
        mTabLayout.setViewPager(mVp);
        // Edit-button visibility changes only on a page change, so until then it keeps whatever
        // state it had before this call.
        mVp.addOnPageChangeListener(this);
    }

    private void showEditState(boolean isEditing) {
        mTitleBar.setRightText(isEditing ? "完成" : "编辑");

        // The selection is cleared both on entering and on leaving edit mode, so each edit session
        // starts with nothing selected and the count reset to 0.
        clearSelectState();
        mllBottom.setVisibility(isEditing ? View.VISIBLE : View.GONE);
    }

    private void clearSelectState() {
        // The presenter unmarks its loaded items and reports back through showDeleteNum(0).
        mPresenter.clearSelectState();
    }

    @Override
    public void showDeleteNum(int num) {
        // mTvDelete becomes null once the bindings are cleared, so a count that arrives after
        // teardown is dropped.
        if (mTvDelete == null) {
            return;
        }
        // Formats the count into the delete-label string resource; for example, 3 selected items
        // fill the format with 3.
        mTvDelete.setText(StringUtil.format(R.string.format_history_delete_num, num));
    }

    /**
     * These list callbacks are left empty: this activity draws no list, so results delivered here
     * have no visible effect.
     */
    @Override
    public void refreshReadHistorySuccess(List<ReadHistory.ListBean> lists) {

    }

    @Override
    public void showMoreReadHistorySuccess(List<ReadHistory.ListBean> lists) {

    }

    @Override
    public void deleteHistorySuccess() {

    }

    @Override
    public void addToShelfSuccess(int position) {

    }

    @Override
    protected ReadHistoryPresenter createPresenter() {
        return new ReadHistoryPresenter();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Edit mode only drives mReadHistoryFragment on page 1, so the button is hidden on page 0
        // and shown on any other page.
        if (position == 0) {
            mEdit.setVisibility(View.GONE);
        } else {
            mEdit.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
