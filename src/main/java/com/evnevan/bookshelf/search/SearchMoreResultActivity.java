/*
 * Screen showing a vertical list of search results from a SearchResultAdapter. The layout comes
 * from getContentViewId, and all view setup happens in initView, since initData is empty. Opening
 * it takes no extras.
 */
package com.evnevan.bookshelf.search;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evnevan.R;
import com.evnevan.bookshelf.adapter.SearchResultAdapter;
import com.evnevan.main.bookshelf.data.bean.SearchResultBean;
import com.brisafen.base.AbstractActivity;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.brisafen.support.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页面
 */
@Deprecated
public class SearchMoreResultActivity extends AbstractActivity {

    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.mRvSearchList)
    RecyclerView mRvSearchList;
    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mSmartRefreshLayout;

    /**
     * Filled in initRecyclerView with thirty default-constructed beans; no field of any bean is
     * set.
     */
    private List<SearchResultBean> mSearchResults;
    private SearchResultAdapter mAdapter;

    @Override
    protected int getContentViewId() {
        // The title bar, list and refresh layout bound below must exist in this layout, or binding
        // throws.
        return R.layout.act_search_more;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        mSearchResults = new ArrayList<>();
        // Fixed count: exactly 30 entries, each created with the no-argument constructor.
        for (int i = 0; i < 30; i++) {
            SearchResultBean bean = new SearchResultBean();
            mSearchResults.add(bean);
        }
        // A LinearLayoutManager with the single-argument constructor lays rows out vertically, top
        // to bottom.
        mRvSearchList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets null as its constructor argument.
        mAdapter = new SearchResultAdapter(null);
        mRvSearchList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
        });
    }

    public static void start(Context act) {
        // Starts the screen with a bare explicit Intent that carries no data.
        act.startActivity(new Intent(act, SearchMoreResultActivity.class));
    }
}
