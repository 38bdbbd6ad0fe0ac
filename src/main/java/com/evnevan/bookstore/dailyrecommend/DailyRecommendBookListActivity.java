/*
 * Shows the daily recommended book list under a header holding the month and day of the current
 * week's Monday. initView places the title bar below the transparent status bar, fills in the date
 * and builds an empty list. initData asks the presenter to load. The presenter later passes the
 * books back through showDailyBooks, which puts them into the adapter. Tapping a row opens that
 * book's detail screen and records an analytics click.
 */
package com.evnevan.bookstore.dailyrecommend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evnevan.R;
import com.evnevan.analytics.AnalyticsDataTrack;
import com.evnevan.bookstore.adapter.BookListAdapter;
import com.evnevan.bookstore.data.bean.BookItemBean;
import com.evnevan.main.bookshelf.bookdetail.BookDetailActivity;
import com.brisafen.support.mvp.AbstractBaseActivity;
import com.brisafen.support.utils.DateUtils;
import com.brisafen.support.utils.EmptyUtils;
import com.brisafen.support.utils.ImmersionUtils;
import com.brisafen.support.widget.TitleBar;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DailyRecommendBookListActivity extends AbstractBaseActivity<DailyRecommendBookListContract.View, DailyRecommendBookListPresenter> implements DailyRecommendBookListContract.View {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.mTvMonth)
    TextView mTvMonth;
    @BindView(R.id.mTvDay)
    TextView mTvDay;
    @BindView(R.id.mRvBookList)
    RecyclerView mRvBookList;

    private BookListAdapter mBookListAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.act_daily_recommend_book_list;
    }

    @Override
    protected void initData() {
        mPresenter.loadDailyRecommendBookList();
    }

    @Override
    protected void initView() {
        // The status bar is transparent (isTransparentStatusBar returns true), so the bar's
        // background is cleared and its top margin is set to the status bar height to keep the
        // title out from under it.
        mTitleBar.setTitleBackgroundColor(Color.TRANSPARENT);
        mTitleBar.setVerticleDividerLineVisiable(false);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTitleBar.getLayoutParams();
        params.topMargin = ImmersionUtils.getStatusBarHeight(this);
        showCurrentDate();
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Starts with no data and is filled later by showDailyBooks, so it has to exist before the
        // presenter delivers results.
        mBookListAdapter = new BookListAdapter(null, R.layout.adapter_book_daily_recommend_item);
        mRvBookList.setLayoutManager(new LinearLayoutManager(this));
        mRvBookList.setAdapter(mBookListAdapter);
        // The item's numeric id is turned into a string both to open the detail screen and to log
        // the click under the recommend type.
        mBookListAdapter.setOnItemClickListener((adapter, view, position) -> {
            BookItemBean book = (BookItemBean) adapter.getData().get(position);
            BookDetailActivity.start(view.getContext(), String.valueOf(book.getId()));
            AnalyticsDataTrack.getInstance().trackBookClickData(String.valueOf(book.getId()),AnalyticsDataTrack.TYPE_RECOMMEND);
        });
    }

    private void showCurrentDate() {
        //获取当前周一
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        //以周一为一周的第一天
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        //获取今天是星期几
        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int firstDayOfWeek = calendar.getFirstDayOfWeek();
        // Days since Monday: Wednesday gives 4 - 2 = 2, while Sunday gives 1 - 2 = -1, wrapped by
        // adding 7 to 6, so Sunday counts as the last day of the week rather than the first.
        int day = dayWeek - firstDayOfWeek; // 计算和当前周一相差天数
        if (day < 0)
            day = day + 7;

        //回退到本周一
        calendar.add(Calendar.DATE, -day);
        // After stepping back, both day and month are read from the Monday, so when that Monday
        // falls in the previous month the header shows it: Sunday 2 March goes back six days and
        // shows February and 24.
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);//获取当前月第几天
        //获取当前月份
        int currentMonth = calendar.get(Calendar.MONTH);// 获取当前月份 范围是0--11 所以要加1
        currentMonth += 1;
        String month = DateUtils.getEnMonthByNumber(currentMonth);
        mTvMonth.setText(month);
        mTvDay.setText(String.valueOf(dayOfMonth));
    }


    @Override
    public void onDestroy() {
        // Drops the list's scroll listener before the base class tears down the screen.
        mRvBookList.setOnScrollListener(null);
        super.onDestroy();
    }

    @Override
    protected DailyRecommendBookListPresenter createPresenter() {
        return new DailyRecommendBookListPresenter();
    }

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, DailyRecommendBookListActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected boolean isSetHalfTransparentStatusBar() {
        return false;
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public void showDailyBooks(List<BookItemBean> bookItemBeans) {
        // The list goes to setNewData whether or not it is empty, replacing whatever rows the
        // adapter held.
        if (EmptyUtils.assertNotEmpty(bookItemBeans)) {
            BookItemBean book = bookItemBeans.get(0);
        }
        mBookListAdapter.setNewData(bookItemBeans);
    }

}
