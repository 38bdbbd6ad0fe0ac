/*
 * Shows the user's past feedback as a paged list with pull-to-refresh and load-more. initView
 * finds the list and the refresh layout and wires their gestures to the presenter; initData
 * attaches an empty adapter and asks for the first page. The presenter answers through
 * refreshFeedList, showMoreFeedList or showFeedListFail, and each of these ends the refresh
 * layout's current refresh or load-more state.
 */
package cn.dalletia.android.feedback.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dalletia.android.feedback.R;
import cn.dalletia.android.feedback.adapter.FeedHistoryAdapter;
import cn.dalletia.android.feedback.base.mvp.AbstractBaseActivity;
import cn.dalletia.android.feedback.bean.FeedHistoryBean;
import cn.dalletia.android.feedback.widget.MySmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class FeedHistoryActivity extends AbstractBaseActivity<FeedHistoryContract.View, FeedHistoryPresenter> implements FeedHistoryContract.View {

    private RecyclerView mRvFeed;

    private MySmartRefreshLayout mSmartRefreshLayout;

    private FeedHistoryAdapter mAdapter;

    @Override
    protected FeedHistoryPresenter createPresenter() {
        return new FeedHistoryPresenter();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feed_history;
    }

    @Override
    protected void initView() {
        // The layout must hold rv_feed and smart_fresh_layout, or these lookups fail.
        mRvFeed = getView(R.id.rv_feed);
        mSmartRefreshLayout = getView(R.id.smart_fresh_layout);
        mRvFeed.setLayoutManager(new LinearLayoutManager(this));
        initSmartRefreshLayout();
        getView(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The adapter starts empty and is filled only by the presenter's callbacks.
        mAdapter = new FeedHistoryAdapter(this, new ArrayList<FeedHistoryBean.DataBean>());
        mRvFeed.setAdapter(mAdapter);
        mPresenter.getFeedList(this);
    }

    /**
     * Required by the contract; this screen shows no separate loading view, only the refresh
     * layout's own indicators.
     */
    @Override
    public void dismissLoading() {

    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void refreshFeedList(List<FeedHistoryBean.DataBean> dataBeans) {
            // A refresh replaces the adapter contents and passes false as the no-more-data flag,
            // so the footer can load further pages again.
            mAdapter.refresh(dataBeans);
            mSmartRefreshLayout.finish(MySmartRefreshLayout.TYPE_FRESH, true, false);
    }

    @Override
    public void showMoreFeedList(List<FeedHistoryBean.DataBean> dataBeans) {
        if (dataBeans != null) {
            mAdapter.append(dataBeans);
        }
        // A null or empty page sets no-more-data, so a page of zero items stops further load-more.
        mSmartRefreshLayout.finish(MySmartRefreshLayout.TYPE_LOAD_MORE, true, dataBeans == null || dataBeans.isEmpty());
    }

    @Override
    public void showFeedListFail(boolean refresh) {
        // The footer keeps its no-more-data state.
        mSmartRefreshLayout.finish(refresh ? MySmartRefreshLayout.TYPE_FRESH : MySmartRefreshLayout.TYPE_LOAD_MORE, false, mSmartRefreshLayout.noMoreData());
    }

    private void initSmartRefreshLayout() {
        // Both gestures go to the presenter, which keeps the page number, so the activity holds no
        // paging state.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.loadMoreFeed(FeedHistoryActivity.this);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getFeedList(FeedHistoryActivity.this);
            }
        });
    }
}
