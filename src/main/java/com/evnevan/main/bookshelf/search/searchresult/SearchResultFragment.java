/*
 * Shows the results of a keyword search in a paged list. The keyword arrives through a sticky
 * EventBus event, which resets the presenter to page 1 and starts a search. Pull-to-refresh and
 * load-more gestures call the presenter again, and it answers through loadAppSearchList for page 1
 * and showMoreSearchResultSuccess for later pages. When nothing is found, or the user taps the
 * query-more button or the empty view's link, the fragment posts a SearchTabChangeEvent so another
 * tab takes over. EventBus registration happens in initView and is undone in onDestroyView.
 */
package com.evnevan.main.bookshelf.search.searchresult;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evnevan.R;
import com.evnevan.bookshelf.search.searchresult.SearchResultContract;
import com.evnevan.main.bookshelf.adapter.NewAppSearchResultAdapter;
import com.evnevan.main.bookshelf.data.bean.NewSearchBean;
import com.evnevan.main.bookshelf.data.bean.SearchResultEntity;
import com.evnevan.support.event.LoadSearchResultEvent;
import com.evnevan.support.event.SearchTabChangeEvent;
import com.evnevan.support.widget.dialog.TransCodeLoadingDialog;
import com.brisafen.support.mvp.AbstractBaseFragment;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索结果列表界面
 */
public class SearchResultFragment extends AbstractBaseFragment<SearchResultContract.View, SearchResultPresenter>
        implements SearchResultContract.View {

    public static final String EXTRA_KEY_KEYWORD = "extra_key_keyword";

    @BindView(R.id.mRvSearchList)
    RecyclerView mRvSearchList;
    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mSmartRefreshLayout;

    private NewAppSearchResultAdapter mAdapter;
    private String mKeyword;
    private List<String> positionList = new ArrayList<>();
    private TransCodeLoadingDialog dialog;

    @Override
    protected int getContentView() {
        return R.layout.frg_search_result_list;
    }

    @Override
    protected void initView() {
        // The loading dialog is created with the view and dismissed in onDestroyView so it does
        // not outlive it.
        dialog = new TransCodeLoadingDialog(getContext());
        initRecyclerView();
        initSmartRefreshLayout();
        // Registering last matters because a sticky event is delivered right on registration, and
        // its handler needs the adapter and the presenter's keyword setup already in place.
        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.mQueryMore)
    void onQueryMore() {
        EventBus.getDefault().post(new SearchTabChangeEvent());
    }

    private void initSmartRefreshLayout() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The presenter advances its page and repeats the search with the keyword it
                // stored.
                mPresenter.loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //开启重新搜索可以走这步方法
                mPresenter.refresh();
            }
        });
    }

    private void initRecyclerView() {
        mRvSearchList.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new NewAppSearchResultAdapter(this);
        mAdapter.bindToRecyclerView(mRvSearchList);
        // The adapter shows this view while its data is empty; its texts are replaced here and its
        // button becomes a link to the other tab.
        mAdapter.setEmptyView(R.layout.empty_shelf);
        View emptyView = mAdapter.getEmptyView();
        final TextView tvContent = emptyView.findViewById(R.id.tvContent);
        tvContent.setText("暂时没有搜到，换个词搜搜吧～");
        TextView tvGotoShelf = emptyView.findViewById(R.id.tv_go_to_shelf);
        tvGotoShelf.setText("查看更多结果");
        tvGotoShelf.setOnClickListener(v -> {
            EventBus.getDefault().post(new SearchTabChangeEvent());
        });
        mRvSearchList.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {

    }

    /**
     * The keyword goes only into the arguments Bundle; the search itself starts from
     * LoadSearchResultEvent.
     */
    public static SearchResultFragment newInstance(String keyword) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_KEYWORD, keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sticky, so an event posted before this fragment registered is still delivered, on the main
     * thread; an empty keyword leaves the current results as they are.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loadSearchResult(LoadSearchResultEvent event) {//接收搜索关键词
        mKeyword = event.getKeyword();
        if (TextUtils.isEmpty(mKeyword)) return;
        // Must run before loadSearchResult: it stores the keyword and sets page 1, and
        // loadSearchResult reads the page when called, so the answer goes to loadAppSearchList and
        // replaces the list.
        mPresenter.resetSearchInfo(mKeyword);
        mPresenter.loadSearchResult(mKeyword);
        mAdapter.setKeyword(mKeyword);
    }

    @Override
    protected SearchResultPresenter createPresenter() {
        return new SearchResultPresenter();
    }

    @Override
    public void refreshSearchResultSuccess(List<SearchResultEntity> list) {
    }

    //显示搜索结果，结果为空时切换标签
    @Override
    public void loadAppSearchList(List<NewSearchBean> appSearchResultEntityList) {
        // An answer can arrive while the activity is finishing; returning then keeps the views
        // untouched.
        if (getActivity() == null || getActivity().isFinishing() || mAdapter == null) return;
        // Page 1 ends a pull-to-refresh and opens paging again for this result.
        mSmartRefreshLayout.finish(0, true, false);
        // An empty merged result switches tabs instead of showing the empty view. Only page 1
        // comes here; later pages go to showMoreSearchResultSuccess.
        if (appSearchResultEntityList.isEmpty()) {
            EventBus.getDefault().post(new SearchTabChangeEvent());
        } else {
            mAdapter.setNewData(appSearchResultEntityList);
        }
    }

    @Override
    public void showMoreSearchResultSuccess(List<SearchResultEntity> list) {
        // Each app book is wrapped with type 0, the same as app books on page 1, so appended rows
        // look like the first page.
        for (SearchResultEntity entity : list) {
            mAdapter.addData(new NewSearchBean(entity, null, 0));
        }
        // Same call as in loadAppSearchList but with 1, and its last argument is true only when
        // this page brought no books.
        mSmartRefreshLayout.finish(1, true, list.isEmpty());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with initView, so a later search event never reaches a fragment
        // whose views are gone.
        if (dialog != null) dialog.dismiss();
        EventBus.getDefault().unregister(this);
    }
}
