/*
 * Shows a category tab: a seven-column grid of categories above a refreshable list of books in the
 * selected category. On first visibility it asks the presenter for categories. When they arrive,
 * the entry with id 34 is moved to the end, the first entry is selected, and an automatic refresh
 * loads its books. Tapping a category selects only that one, stores its id in the presenter and
 * reloads with a loading dialog. The presenter's callbacks update the book adapter and close the
 * refresh or load-more indicator, while isSuccessInit decides whether categories are requested
 * again.
 */
package com.evnevan.main.classify.tab;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnevan.R;
import com.evnevan.analytics.AnalyticsDataTrack;
import com.evnevan.bookstore.booklist.BookListContract;
import com.evnevan.bookstore.booklist.BookListPresenter;
import com.evnevan.bookstore.data.bean.BookWithAdBean;
import com.evnevan.bookstore.data.bean.ClassifyListBean;
import com.evnevan.main.bookshelf.bookdetail.BookDetailActivity;
import com.evnevan.main.bookshelf.search.SearchActivity;
import com.evnevan.main.classify.adapter.ClassifyAdapter;
import com.evnevan.main.classify.adapter.NewBookWithListAdapter;
import com.evnevan.util.TrackUtils;
import com.brisafen.base.BaseTabFragment;
import com.brisafen.support.track.TrackHelper;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 书籍列表Fragment
 */

public class TabClassifyFragment extends BaseTabFragment<BookListContract.View, BookListPresenter> implements BookListContract.View {

    @BindView(R.id.classify_recycle)
    RecyclerView mRvClassifyList;
    @BindView(R.id.data_recycle)
    RecyclerView mRvBookList;
    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.net_error_layout)
    View mNetErrorView;

    private final static String KEY_RULE = "TabClassifyFragment_KEY_RULE_";
    private ClassifyAdapter classifyAdapter;
    private NewBookWithListAdapter mBookListAdapter;
    /**
     * True once categories have been requested or books have loaded; false after a failed category
     * request, which lets visibleLoadData try again.
     */
    private boolean isSuccessInit;

    /**
     * Stores the flag in the fragment arguments under KEY_RULE, so it survives the system
     * recreating the fragment.
     */
    public static TabClassifyFragment newInstance(boolean rule) {
        TabClassifyFragment classifyFragment = new TabClassifyFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_RULE, rule);
        classifyFragment.setArguments(args);
        return classifyFragment;
    }

    /**
     * Supplies the presenter that requests books by category id.
     */
    @Override
    protected ClassifyPresenter createPresenter() {
        return new ClassifyPresenter();
    }

    @Override
    protected int getContentView() {
        return R.layout.tab_classify_layout;
    }

    @OnClick(R.id.mItvSearch)
    void onSearch() {
        SearchActivity.start(this.getActivity(),"","shelf");
    }

    /**
     * Opens the device's system settings screen.
     */
    @OnClick(R.id.hint_go_setting)
    void goSetting() {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    @Override
    protected View setNetErrorView() {
        return mNetErrorView;
    }

    /**
     * Categories are loaded once per fragment instance; after a failed request the next visibility change retries it.
     */
    @Override
    protected void visibleLoadData() {
        if (!isSuccessInit)
            loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        //书籍列表不获取焦点
        mRvBookList.setFocusable(false);
    }

    @Override
    protected void initView() {
        super.initView();
        initRecyclerView();
        // Both callbacks only forward to the base class, so scrolling adds no behavior here.
        mRvBookList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void initRecyclerView() {
        // Seven categories fit in each grid row.
        mRvClassifyList.setLayoutManager(new GridLayoutManager(getContext(), 7));
        classifyAdapter = new ClassifyAdapter(new ArrayList<>());
        mRvClassifyList.setAdapter(classifyAdapter);
        classifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {//设置条目点击监听器
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks only the tapped entry as selected, then redraws all cells so exactly one
                // category is highlighted.
                List<ClassifyListBean> newData = classifyAdapter.getData();
                for (int i = 0; i < newData.size(); i++) {
                    ClassifyListBean bean = newData.get(i);
                    bean.setSelect(i == position);
                }
                classifyAdapter.notifyDataSetChanged();
                // The id must be set before refreshByDialog so that the reload fetches the tapped
                // category.
                mPresenter.setClassifyId(newData.get(position).getClassify().getId());
                mRvClassifyList.smoothScrollToPosition(0);
                String type = classifyAdapter.getData().get(position).getClassify().getName();
                TrackUtils.trackRecommendClick(type);
                mPresenter.refreshByDialog();
            }
        });
        mBookListAdapter = new NewBookWithListAdapter((mPresenter).getBookDataList());
        mRvBookList.setLayoutManager(new LinearLayoutManager(activity));
        mRvBookList.setAdapter(mBookListAdapter);
        mBookListAdapter.setOnItemClickListener((adapter, view, position) -> {
            BookWithAdBean adBean = mBookListAdapter.getItem(position);
            // getItem gives null for a position outside the data, in which case the tap is
            // ignored.
            if (adBean != null) {
                // Sends the book name with the click event, then opens the detail screen with the
                // book id as text and records the click for analytics.
                TrackHelper.track(getActivity(), "event_book_classify_book_click", new HashMap<String, Object>(1) {
                    {
                        put("bookName", adBean.getItem().getName());
                    }
                });
                BookDetailActivity.start(view.getContext(), String.valueOf(adBean.getItem().getId()));
                AnalyticsDataTrack.getInstance().trackBookClickData(String.valueOf(adBean.getItem().getId()), AnalyticsDataTrack.TYPE_NORMAL);
            }
        });
        // Pull-down calls refresh and pull-up calls loadMore on the presenter; the outcome returns
        // through refreshSuccess, loadMoreSuccess or their failure and completion callbacks.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refresh();
            }
        });
    }

    @Override
    protected void loadData() {
        // The flag is set right away, before the result arrives; errorAllClassify clears it if the
        // request fails.
        mPresenter.getAllClassifyList2();
        isSuccessInit = true;
    }

    @Override
    public boolean isAddStatusBarHeightPaddingToRootView() {
        return true;
    }

    @Override
    public void refreshSuccess(List<BookWithAdBean> mBookList) {
        isSuccessInit = true;
        mBookListAdapter.setNewData(mBookList);
        // Refresh paths pass 0 as the first argument and load-more paths pass 1; the list scrolls
        // back to the top only when it has entries.
        mSmartRefreshLayout.finish(0, true, false);
        if (mBookList.size() > 0) {
            mRvBookList.smoothScrollToPosition(0);
        }
    }

    @Override
    public void loadMoreSuccess(List<BookWithAdBean> mBookList) {
        mBookListAdapter.setNewData(mBookList);
        mSmartRefreshLayout.finish(1, true, false);
    }

    @Override
    public void refreshFail() {
        mSmartRefreshLayout.finish(0, false, false);
    }

    @Override
    public void loadMoreFail() {
        mSmartRefreshLayout.finish(1, false, false);
    }

    @Override
    public void loadMoreComplete() {
        // The final true reports that no pages remain, after the presenter received an empty page.
        mSmartRefreshLayout.finish(1, true, true);
    }

    @Override
    public void loadClassifyComplete(List<ClassifyListBean> mBookList) {
        // Example: with five categories and id 34 at index 1, it is swapped with index 4, so the
        // former last entry moves to index 1 and id 34 ends up last. If no category has id 34, the
        // order is kept. An empty list selects nothing and starts no refresh.
        int now = getIndexData(mBookList);
        if (now != -1) {
            Collections.swap(mBookList, now, (mBookList.size() - 1));
        }
        classifyAdapter.setNewData(mBookList);
        if (mBookList.size() > 0) {
            // Selects the first category, stores its id and starts an automatic refresh, which
            // fires the refresh listener and so loads that category's books.
            mBookList.get(0).setSelect(true);
            mPresenter.setClassifyId(mBookList.get(0).getClassify().getId());
            mSmartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void errorAllClassify() {
        isSuccessInit = false;
    }

    /**
     * Returns the index of the first category whose id is 34, or -1 if there is none.
     */
    private int getIndexData(List<ClassifyListBean> mBookList) {
        for (int i = 0; i < mBookList.size(); i++) {
            if (mBookList.get(i).getClassify().getId() == 34) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The open event is tracked each time the tab becomes visible, not when it is hidden.
        if (isVisibleToUser) {
            TrackHelper.track(getActivity(), "event_open_classify");
        }
    }
}
