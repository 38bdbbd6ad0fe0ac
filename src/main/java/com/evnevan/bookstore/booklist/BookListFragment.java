/*
 * Shows a paged, pull-to-refresh list of books and opens a book's detail screen when a row is
 * tapped. createPresenter reads the fragment arguments to pick either a featured list (channel and
 * finish flag) or a category list (category id). Pull-to-refresh and load-more gestures call the
 * presenter. The presenter fetches a page and answers through the View callbacks here, which
 * update the adapter and end the refresh or load-more state. The autoRefresh in loadData only
 * reaches the presenter once initView has installed the listener.
 */
package com.evnevan.bookstore.booklist;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evnevan.R;
import com.evnevan.analytics.AnalyticsDataTrack;
import com.evnevan.bookstore.adapter.BookWithAdListAdapter;
import com.evnevan.bookstore.data.bean.BookWithAdBean;
import com.evnevan.bookstore.data.bean.ClassifyListBean;
import com.evnevan.main.bookshelf.bookdetail.BookDetailActivity;
import com.brisafen.support.mvp.AbstractBaseFragment;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class BookListFragment extends AbstractBaseFragment<BookListContract.View, BookListPresenter>
        implements BookListContract.View {
    /**
     * Argument keys read by createPresenter; CLASSIFY_ID holds an int and the others hold strings.
     */
    public static final String CLASSIFY_ID = "classify_id";
    public static final String CHANNEL = "channel";
    public static final String IS_FINISH = "is_finish";
    public static final String TYPE = "type";

    /**
     * Values for the TYPE argument; only TYPE_FEATURED is checked, so any other value, or none,
     * picks the category presenter.
     */
    public static String TYPE_FEATURED = "featured";
    public static String TYPE_CLASSIFY = "classify";

    @BindView(R.id.mRvBookList)
    RecyclerView mRvBookList;
    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mSmartRefreshLayout;

    private BookWithAdListAdapter mBookListAdapter;

    @Override
    protected int getContentView() {
        return R.layout.frg_book_list;
    }

    @Override
    protected void initView() {
        initSmartRefreshLayout();
        initRecyclerView();
    }

    @Override
    protected void loadData() {
        // Starts the refresh animation and fires onRefresh, which calls presenter.refresh() to
        // load page 1.
        mSmartRefreshLayout.autoRefresh();
    }

    /**
     * 初始化SmartRefreshLayout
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
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // The adapter starts from the list the presenter exposes through getBookDataList.
        mBookListAdapter = new BookWithAdListAdapter(mPresenter.getBookDataList());
        mRvBookList.setLayoutManager(new LinearLayoutManager(activity));
        mRvBookList.setAdapter(mBookListAdapter);
        mBookListAdapter.setOnItemClickListener((adapter, view, position) -> {
            BookWithAdBean adBean = mBookListAdapter.getItem(position);
            // Rows without a book item are ignored, so no detail screen opens and no click is
            // tracked.
            if (adBean == null || adBean.getItem() == null) {
                return;
            }
            BookDetailActivity.start(view.getContext(), String.valueOf(adBean.getItem().getId()));
            AnalyticsDataTrack.getInstance().trackBookClickData(String.valueOf(adBean.getItem().getId()), AnalyticsDataTrack.TYPE_NORMAL);
        });
    }

    // finish(type, success, noMoreData): type 0 = refresh, 1 = load more
    @Override
    public void refreshSuccess(List<BookWithAdBean> bookList) {
        mBookListAdapter.setNewData(bookList);
        mSmartRefreshLayout.finish(0, true, false);
    }

    @Override
    public void loadMoreSuccess(List<BookWithAdBean> bookList) {
        if (bookList != null) {
            mBookListAdapter.addData(bookList);
        }
        // An empty or null page marks no more data, so the footer stops asking for further pages;
        // for example, a page of 0 books calls finish(1, true, true).
        mSmartRefreshLayout.finish(1, true, bookList == null || bookList.isEmpty());
    }

    @Override
    public void refreshFail() {
        // Refresh ends as failed; the items already shown stay in the adapter because it is not
        // touched here.
        mSmartRefreshLayout.finish(0, false, false);
    }

    @Override
    public void loadMoreFail() {
        mSmartRefreshLayout.finish(1, false, false);
    }

    @Override
    public void loadMoreComplete() {
        // Load more ends successfully with no more data; the presenters call this when a load-more
        // page comes back empty.
        mSmartRefreshLayout.finish(1, true, true);
    }

    @Override
    public void loadClassifyComplete(List<ClassifyListBean> bookList) {

    }

    @Override
    public void errorAllClassify() {

    }

    @Override
    protected BookListPresenter createPresenter() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            // Arguments are required; without them, creating the presenter fails with
            // AssertionError.
            throw new AssertionError();
        }
        String type = bundle.getString(TYPE);
        if (TYPE_FEATURED.equals(type)) {
            String channel = bundle.getString(CHANNEL);
            String isFinish = bundle.getString(IS_FINISH);
            return new FeaturedBookListPresenter(channel, isFinish);
        } else {
            // Bundle.getInt gives 0 when CLASSIFY_ID is absent.
            int classifyId = bundle.getInt(CLASSIFY_ID);
            return new ClassifyBookListPresenter(classifyId);
        }
    }
}
