/*
 * Shows a paged list of results for a search keyword and hands the work to SearchResultPresenter.
 * The keyword comes in a sticky LoadSearchResultEvent on the main thread; the fragment resets the
 * presenter's paging and loads page 1. Pull-to-refresh and pull-up gestures call refresh and
 * loadMore. The presenter answers through loadAppSearchList for page 1 and through
 * showMoreSearchResultSuccess for later pages. An empty first page, the empty view's button and
 * the query-more button all post SearchTabChangeEvent. The fragment registers on EventBus in
 * initView and unregisters in onDestroyView, so it receives events only while its view exists.
 */
package com.evnevan.bookshelf.search.searchresult;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evnevan.R;
import com.evnevan.bookshelf.adapter.NewAppSearchResultAdapter;
import com.evnevan.main.bookshelf.data.bean.NewSearchBean;
import com.evnevan.main.bookshelf.data.bean.SearchResultEntity;
import com.evnevan.main.bookshelf.data.bean.local.LocalTransCodeHistoryRepository;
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

public class SearchResultFragment extends AbstractBaseFragment<SearchResultContract.View, SearchResultPresenter> implements SearchResultContract.View {

    /**
     * newInstance stores the search keyword in the fragment's arguments under this key.
     */
    public static final String EXTRA_KEY_KEYWORD = "extra_key_keyword";

    @BindView(R.id.mRvSearchList)
    RecyclerView mRvSearchList;
    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mQueryMore)
    Button mQueryMoreBt;

    private String mKeyword;
    private NewAppSearchResultAdapter mAdapter;
    private LocalTransCodeHistoryRepository repository = new LocalTransCodeHistoryRepository();

    /**
     * Created in initView and dismissed in onDestroyView.
     */
    private TransCodeLoadingDialog dialog;
    /**
     * Passed to the presenter in initView. True searches app books only; false also merges
     * transcode search results into the first page. The no-argument constructor keeps the default,
     * so it behaves like newInstance.
     */
    private boolean isRule = true;
    private List<String> positionList = new ArrayList<>();

    public SearchResultFragment(boolean isRule) {
        this.isRule = isRule;
    }

    public SearchResultFragment() {
    }

    @Override
    protected int getContentView() {
        return R.layout.frg_search_result_list;
    }

    @Override
    protected void initView() {
        // The presenter mode, adapter and refresh listener are all set up before EventBus
        // registration on the last line. A sticky event posted earlier is delivered as soon as the
        // fragment registers, and its handler uses mAdapter and the presenter's mode.
        if (mPresenter != null) {
            mPresenter.setRule(isRule);
        }

        dialog = new TransCodeLoadingDialog(getContext());
        initRecyclerView();
        initSmartRefreshLayout();

        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.mQueryMore)
    void onQueryMore() {
        EventBus.getDefault().post(new SearchTabChangeEvent());
    }

    /**
     * Pull-down reloads page 1 and pull-up requests the next page. The view callbacks then call
     * finish on the layout to end the gesture.
     */
    private void initSmartRefreshLayout() {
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

    /**
     * Sets up the list and its empty view. Clicking the empty view's button posts the same tab
     * change event as the query-more button.
     */
    private void initRecyclerView() {
        mRvSearchList.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new NewAppSearchResultAdapter(this);
        mAdapter.bindToRecyclerView(mRvSearchList);
        mAdapter.setEmptyView(R.layout.empty_shelf);
        View emptyView = mAdapter.getEmptyView();
        TextView tvContent = emptyView.findViewById(R.id.tvContent);
        tvContent.setText("暂时没有搜到，换个词搜搜吧～");

        TextView tvGoToShelf = emptyView.findViewById(R.id.tv_go_to_shelf);
        tvGoToShelf.setText("查看更多结果");
        tvGoToShelf.setOnClickListener(v -> EventBus.getDefault().post(new SearchTabChangeEvent()));
        mRvSearchList.setAdapter(mAdapter);
    }

    /**
     * Creates the fragment in rule mode, so the search is app-only.
     */
    public static SearchResultFragment newInstance(String keyword) {
        SearchResultFragment fragment = new SearchResultFragment(true);
        Bundle bundle = new Bundle();
        bundle.putString(SearchResultFragment.EXTRA_KEY_KEYWORD, keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Nothing loads when the fragment is created; the search starts only when
     * LoadSearchResultEvent arrives.
     */
    @Override
    protected void loadData() {
    }

    /**
     * Because the subscription is sticky, a keyword posted before this fragment registered is
     * still delivered when it registers. An empty or null keyword returns early and leaves the
     * current list as it is.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loadSearchResult(LoadSearchResultEvent event) {
        mKeyword = event.getKeyword();
        if (TextUtils.isEmpty(mKeyword)) {
            return;
        }

        //重置状态
        mPresenter.resetSearchInfo(mKeyword);
        // resetSearchInfo, called just above, sets the page to 1, so this request goes through
        // loadAppSearchList and replaces the list. Without the reset, a new keyword entered after
        // two loadMore calls would request page 3 and append to the old results.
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

    @Override
    public void loadAppSearchList(List<NewSearchBean> list) {
        // Results arrive after the request has been sent, possibly when the activity is gone or
        // finishing; in that case they are dropped.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (mAdapter != null) {
                // Page 1 ends a pull-to-refresh and opens paging again for this result.
                mSmartRefreshLayout.finish(0, true, false);
                // An empty result switches tabs instead of showing the empty view. Only page 1
                // comes here; later pages go to showMoreSearchResultSuccess.
                if(list.isEmpty()){
                    EventBus.getDefault().post(new SearchTabChangeEvent());
                } else {
                    mAdapter.setNewData(list);
                }
            }
        }
    }

    /**
     * Called for every page after the first. Each entity is wrapped with type 0, the same as app
     * books on page 1. The layout's finish call ends the load-more and passes whether this page
     * came back empty.
     */
    @Override
    public void showMoreSearchResultSuccess(List<SearchResultEntity> list) {
        for (SearchResultEntity entity : list) {
            mAdapter.addData(new NewSearchBean(entity, null, 0));
        }
        mSmartRefreshLayout.finish(1, true, list.isEmpty());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null) {
            dialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }
}
