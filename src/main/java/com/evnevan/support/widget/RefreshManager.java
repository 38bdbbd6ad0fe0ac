/*
 * Applies one page of list data to a BaseQuickAdapter and closes the matching SmartRefreshLayout
 * refresh or load-more state. The first load and a pull-to-refresh replace the list. A load-more
 * appends it and decides from the page size whether more pages exist. A null list ends both
 * refresh and load-more with no more data and leaves the adapter unchanged.
 */
package com.evnevan.support.widget;

import androidx.annotation.IntDef;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class RefreshManager <T>{

    public static final int PAGE = 1;
    public static final int PAGESIZE = 10;

    @IntDef({(RefreshType.DEFALTE), (RefreshType.RRFRESH), (RefreshType.ONLOAD)})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RefreshType {
        //默认
        int DEFALTE = 0;
        //下拉刷新
        int RRFRESH = 1;
        //加载更多
        int ONLOAD = 2;
    }

    private SmartRefreshLayout smartRefreshLayout;
    private BaseQuickAdapter<T, BaseViewHolder> baseQuickAdapter;

    /**
     * The adapter is taken as a raw type and stored as BaseQuickAdapter<T, BaseViewHolder>, so its
     * item type is not checked.
     */
    public RefreshManager(SmartRefreshLayout smartRefreshLayout, BaseQuickAdapter baseQuickAdapter) {
        this.smartRefreshLayout = smartRefreshLayout;
        this.baseQuickAdapter = baseQuickAdapter;
    }

    public void changeData(final @RefreshType int refreshType, List<T> recommendList) {
        if (recommendList == null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        switch (refreshType) {
            // The initial load replaces the data without touching the refresh layout.
            case RefreshType.DEFALTE:
                baseQuickAdapter.setNewData(recommendList);
                break;
            case RefreshType.RRFRESH:
                baseQuickAdapter.setNewData(recommendList);
                smartRefreshLayout.finishRefresh();
                // Once a refresh completes, the no-more-data flag is cleared so loading more works
                // again.
                smartRefreshLayout.resetNoMoreData();
                break;
            case RefreshType.ONLOAD:
                // A short page means the last page. For example, 7 items is fewer than 10, so
                // load-more is closed with no more data.
                if (recommendList.size() < PAGESIZE) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                baseQuickAdapter.addData(recommendList);
                break;
        }
    }
}
