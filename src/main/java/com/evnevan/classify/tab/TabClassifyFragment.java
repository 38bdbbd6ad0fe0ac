/*
 * Shows a seven-column grid of categories above a pull-to-refresh book list, both driven by
 * ClassifyPresenter through the BookListContract.View callbacks. The first visible load requests
 * categories; when they arrive, the entry with id 34 moves to the end, the first entry is selected
 * and set on the presenter, and an automatic refresh loads its books. Pull to refresh and load
 * more go to the presenter, whose results come back through refreshSuccess, loadMoreSuccess and
 * the failure and completion callbacks that end the refresh layout's indicators. The isRelRule
 * argument picks the presenter's mode and is passed on to the book detail screen.
 */
package com.evnevan.classify.tab;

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
import com.evnevan.bookshelf.bookdetail.BookDetailActivity;
import com.evnevan.main.bookshelf.search.SearchActivity;
import com.evnevan.bookstore.booklist.BookListContract;
import com.evnevan.bookstore.booklist.BookListPresenter;
import com.evnevan.bookstore.data.bean.BookWithAdBean;
import com.evnevan.bookstore.data.bean.ClassifyListBean;
import com.evnevan.classify.adapter.ClassifyAdapter;
import com.evnevan.classify.adapter.NewBookWithListAdapter;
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

public class TabClassifyFragment extends BaseTabFragment<BookListContract.View, ClassifyPresenter> implements BookListContract.View {
    //获得分类信息
    @BindView(R.id.classify_recycle)
    RecyclerView mRvClassifyList;
    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.data_recycle) RecyclerView mRvBookList;
    @BindView(R.id.net_error_layout)
    View mNetErrorView;

    private NewBookWithListAdapter mBookListAdapter;
    private ClassifyAdapter classifyAdapter;//分类的adapter
    /**
     * Bundle key written by newInstance and read in initView.
     */
    private static final String KEY_RULE = "TabClassifyFragment_KEY_RULE_";
    /**
     * False unless the arguments say otherwise; passed to every presenter call that takes a mode
     * and to the detail screen.
     */
    private boolean isRelRule = false;
    /**
     * Set as soon as the category request starts, not when it succeeds. A failed load clears it, so
     * visibleLoadData requests again.
     */
    private boolean isSuccessInit;      //是否加载过一次数据，

    @OnClick({R.id.iv_search})
    void onSearch() {
        SearchActivity.start(getActivity(), "", "shelf");
    }

    @OnClick({R.id.set_btn})
    void goSetting() {
        // Opens the device's system Settings screen.
        startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    @Override
    protected int getContentView() {
        return R.layout.tab_classify_layout;
    }

    @Override
    protected View setNetErrorView() {
        return mNetErrorView;
    }

    @Override
    protected void visibleLoadData() {
        if (!isSuccessInit) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //避免RecyclerView自动获取焦点
        mRvBookList.setFocusable(false);
    }

    @Override
    protected ClassifyPresenter createPresenter() {
        // The fragment's presenter type, so the rule flag reaches setClassifyId and getAllClassifyList2.
        return new ClassifyPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        // Without arguments, as when not built through newInstance, isRelRule stays false; a
        // missing key also reads as false.
        if (getArguments() != null) {
            isRelRule = getArguments().getBoolean(KEY_RULE);
        }
        initRecyclerView();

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
        // Seven category cells per row.
        mRvClassifyList.setLayoutManager(new GridLayoutManager(getContext(), 7));
        // Starts empty; loadClassifyComplete fills it.
        classifyAdapter = new ClassifyAdapter(new ArrayList<ClassifyListBean>());
        mRvClassifyList.setAdapter(classifyAdapter);

        classifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ClassifyListBean> data = classifyAdapter.getData();
                // Single selection: tapping position 2 of 5 entries leaves only entry 2 selected
                // and clears the rest.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setSelect(i == position);
                }
                classifyAdapter.notifyDataSetChanged();
                // Set before refreshByDialog so the presenter holds the tapped category and the
                // fragment's mode when the refresh runs.
                mPresenter.setClassifyId(data.get(position).getClassify().getId(), isRelRule);
                //滚动到顶部
                mRvClassifyList.smoothScrollToPosition(0);
                //埋点
                TrackUtils.trackRecommendClick(classifyAdapter.getData().get(position).getClassify().getName());
                //刷新
                mPresenter.refreshByDialog();
            }
        });

        // The book adapter starts on the list returned by the presenter's getBookDataList.
        mBookListAdapter = new NewBookWithListAdapter(mPresenter.getBookDataList());
        mRvBookList.setLayoutManager(new LinearLayoutManager(activity));
        mRvBookList.setAdapter(mBookListAdapter);

        mBookListAdapter.setOnItemClickListener((adapter, view, position) -> {
            BookWithAdBean book = mBookListAdapter.getItem(position);
            // getItem gives null for a position outside the data, and the click is then ignored.
            if (book != null) {
                TrackHelper.track(getActivity(), "event_book_classify_book_click", new HashMap<String, Object>(1) {
                    {
                        put("bookName", book.getItem().getName());
                    }
                });
                // The book id is sent as a string, and isRelRule is passed on with it.
                BookDetailActivity.start(view.getContext(), String.valueOf(book.getItem().getId()), isRelRule);
                //记录点击数据
                AnalyticsDataTrack.getInstance().trackBookClickData(String.valueOf(book.getItem().getId()), AnalyticsDataTrack.TYPE_NORMAL);
            }
        });

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Pull gestures only forward to the presenter; results arrive through the
                // callbacks further down.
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
        // isRelRule picks the two-step category load or the trans category list.
        mPresenter.getAllClassifyList2(isRelRule);
        isSuccessInit = true;
    }

    @Override
    public void refreshSuccess(List<BookWithAdBean> data) {
        // A successful refresh also marks the tab as loaded.
        isSuccessInit = true;
        mBookListAdapter.setNewData(data);
        // finish takes 0 in refresh callbacks and 1 in load-more callbacks, then true on success
        // and false on failure, and a third flag set only in loadMoreComplete.
        mSmartRefreshLayout.finish(0, true, false);
        // Scrolls back to the top only when the new list has entries.
        if (data.size() > 0) {
            mRvBookList.smoothScrollToPosition(0);
        }
    }

    @Override
    public void loadMoreSuccess(List<BookWithAdBean> data) {
        // Replaces the adapter data with the full accumulated list the presenter passes, not just
        // the new page.
        mBookListAdapter.setNewData(data);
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
        // The third argument is true here only, after a load-more page came back empty.
        mSmartRefreshLayout.finish(1, true, true);
    }


    @Override
    public void loadClassifyComplete(List<ClassifyListBean> data) {
        //将id为34的分类放到最后一个
        int indexData = getIndexData(data);
        if (indexData != -1) {
            Collections.swap(data, indexData, data.size() - 1);
        }
        // The adapter keeps the same entry objects, so setting the selection on data below marks
        // the entry it shows.
        classifyAdapter.setNewData(data);
        if (data.size() > 0) {
            // An empty list leaves nothing selected, sets no category and starts no refresh.
            data.get(0).setSelect(true);
            mPresenter.setClassifyId(data.get(0).getClassify().getId(), isRelRule);
            // Starts the layout's refresh; with the listener set in initRecyclerView this reaches
            // the presenter's refresh for the category just set.
            mSmartRefreshLayout.autoRefresh();
        }
    }

    private int getIndexData(List<ClassifyListBean> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getClassify().getId() == 34) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void errorAllClassify() {
        //网络加载失败
        isSuccessInit = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tracks the open event each time the tab becomes visible, not when it is hidden.
        if (isVisibleToUser) {
            TrackHelper.track(getActivity(), "event_open_classify");
        }
    }

    @Override
    public boolean isAddStatusBarHeightPaddingToRootView() {
        return true;
    }

    /**
     * Stores the mode in the arguments, which Android restores when it recreates the fragment.
     */
    public static TabClassifyFragment newInstance(boolean isRelRule) {
        TabClassifyFragment fragment = new TabClassifyFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_RULE, isRelRule);
        fragment.setArguments(bundle);
        return fragment;
    }

}
