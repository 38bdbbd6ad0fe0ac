/*
 * Shows the reading history in a pull-to-refresh list and lets the user open a book or, in edit
 * mode, select entries for deletion. Pull and load-more gestures go to the presenter, which
 * answers through the View callbacks here. The rows bind the presenter's entry beans, so a
 * selection toggled on a row is seen by the presenter's counts and deletes. Edit mode, select-all
 * and delete are driven from outside through the public methods, and the selected count is passed
 * on to a hosting ReadHistoryActivity.
 */
package com.evnevan.main.mine.readhistory.fg;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.analytics.AnalyticsDataTrack;
import com.evnevan.main.bookshelf.bookdetail.BookDetailActivity;
import com.evnevan.main.bookshelf.data.bean.ReadHistory;
import com.evnevan.main.mine.readhistory.ReadHistoryActivity;
import com.brisafen.support.mvp.AbstractBaseFragment;
import com.brisafen.support.utils.ImageLoader;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 浏览记录fragment
 */
public class ReadHistoryFragment extends AbstractBaseFragment<ReadHistoryFgContract.View, ReadHistoryFgPresenter> implements ReadHistoryFgContract.View {

    @BindView(R.id.mRv)
    RecyclerView mRv;
    @BindView(R.id.mSmartRefreshLayout)
    MySmartRefreshLayout mSmartRefreshLayout;
    private BaseQuickAdapter<ReadHistory.ListBean, BaseViewHolder> mHistoryAdapter;
    /**
     * When true, rows show a select icon and a tap toggles selection instead of opening the book.
     */
    private boolean isEdit;
    private List<String> positionList = new ArrayList<>();

    @Override
    protected ReadHistoryFgPresenter createPresenter() {
        return new ReadHistoryFgPresenter();
    }

    @Override
    protected int getContentView() {
        return R.layout.fg_history_layout;
    }

    @Override
    protected void initView() {
        initRecyclerView();
        initSmartRefreshLayout();
    }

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

    private void initRecyclerView() {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) mRv.getItemAnimator()).setSupportsChangeAnimations(false);
        mHistoryAdapter = new BaseQuickAdapter<ReadHistory.ListBean, BaseViewHolder>(R.layout.adapter_read_history) {
            @Override
            protected void convert(BaseViewHolder helper, ReadHistory.ListBean item) {
                ImageView ivSelected = helper.getView(R.id.iv_select);
                ivSelected.setSelected(item.isSelected());
                if (item.getBookCaseStatus() == 0) {
                }
                // setGone with isEdit shows the select icon only while in edit mode.
                helper.setText(R.id.tv_title, item.getName())
                        .setGone(R.id.iv_select, isEdit)
                        .setText(R.id.tv_date, item.getUpdateTime())
                        .setText(R.id.tv_desc, item.getCurrentReadChapterName());
                ImageView ivCover = helper.getView(R.id.iv_img);
                ImageLoader.load(mContext, item.getCover(), ivCover);
            }
        };
        mRv.setAdapter(mHistoryAdapter);
        mHistoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            // In edit mode a tap flips the bean's flag, redraws that row, then asks the presenter
            // for the new total, which it counts from the same beans.
            if (isEdit) {
                ReadHistory.ListBean history = mHistoryAdapter.getItem(position);
                history.setSelected(!history.isSelected());
                mHistoryAdapter.notifyItemChanged(position);
                showDeleteNum(mPresenter.getDeleteNum());
            } else {
                ReadHistory.ListBean history = mHistoryAdapter.getItem(position);
                // Outside edit mode a tap opens the book's detail screen and records the click for
                // analytics.
                BookDetailActivity.start(getActivity(), history.getId());
                AnalyticsDataTrack.getInstance().trackBookClickData(history.getId(),AnalyticsDataTrack.TYPE_NORMAL);
            }
        });
    }

    public void setEditStatus(boolean isEdits) {
        isEdit = isEdits;
        // Rebinds every row so the select icons appear or hide at once.
        mHistoryAdapter.notifyDataSetChanged();
    }

    public void selectAll() {
        mPresenter.selectAllHistory();
        // The presenter has set every bean's flag; this redraws the rows to match.
        mHistoryAdapter.notifyDataSetChanged();
    }

    public void delete() {
        // The result comes back through deleteHistorySuccess or as a message.
        mPresenter.deleteHistory();
    }

    @Override
    protected void loadData() {
        // The first load calls loadReadHistory directly; the presenter starts in refresh mode on
        // page 1.
        mPresenter.loadReadHistory();
    }

    @Override
    public void refreshReadHistorySuccess(List<ReadHistory.ListBean> list) {
        // Both success callbacks receive the full accumulated list, so the adapter always shows
        // everything loaded so far.
        mHistoryAdapter.setNewData(list);
        mSmartRefreshLayout.finish(0, true, list.isEmpty());
    }

    @Override
    public void showMoreReadHistorySuccess(List<ReadHistory.ListBean> list) {
        mHistoryAdapter.setNewData(list);
        mSmartRefreshLayout.finish(1, true, list.isEmpty());
    }

    @Override
    public void addToShelfSuccess(int position) {
        mHistoryAdapter.notifyItemChanged(position);
    }

    @Override
    public void showDeleteNum(int num) {
        // With any other host activity the count is not shown anywhere.
        if (getActivity() instanceof ReadHistoryActivity){
            ReadHistoryActivity activity = (ReadHistoryActivity) getActivity();
            activity.showDeleteNum(num);
        }
    }

    @Override
    public void deleteHistorySuccess() {
        // The presenter has already removed the deleted entries from its list; this only redraws.
        mHistoryAdapter.notifyDataSetChanged();
    }
}
