/*
 * Shows the locally stored history of transcoded books as a list, where the user can clear the
 * history, add an entry to the bookshelf or open an entry in the reader SDK. initView registers
 * with EventBus, wires the delete icon and the adapter, and then asks the presenter to load. The
 * presenter pushes the list back through showHistoryLists, which replaces both mData and the
 * adapter data. A SearchEditCancelEvent triggers a reload. The EventBus registration made in
 * initView is paired with the unregistration in onDestroy.
 */
package com.evnevan.main.bookshelf.search.transcodehistory;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.dalletia.read.sdk.ReadNovelSdk;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;
import com.evnevan.bookstore.data.local.LocalBookRepository;
import com.evnevan.main.bookshelf.data.bean.TranCodeHistoryEntity;
import com.evnevan.support.event.SearchEditCancelEvent;
import com.brisafen.support.mvp.AbstractBaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransCodeHistoryFragment extends AbstractBaseFragment<TranCodeHistoryContract.View, TransCodeHistoryPresenter> implements TranCodeHistoryContract.View {

    @BindView(R.id.mRvTranCode)
    RecyclerView mRvTranCode;
    @BindView(R.id.mTransCodeDelete)
    ImageView mTransCodeDelete;
    @BindView(R.id.tvTansCodeLabel)
    TextView mTransCodeLabel;

    private BaseQuickAdapter<TranCodeHistoryEntity, BaseViewHolder> mAdapter;
    /**
     * Starts as an empty list so the adapter built in initView has data to wrap before the first
     * load; showHistoryLists later replaces it, and the item click handler indexes into it by
     * adapter position.
     */
    private List<TranCodeHistoryEntity> mData = new ArrayList<>();
    /**
     * Queried on every row bind to decide whether that entry is already on the shelf.
     */
    private LocalBookRepository bookRepository = new LocalBookRepository();

    @Override
    protected TransCodeHistoryPresenter createPresenter() {
        return new TransCodeHistoryPresenter();
    }

    @Override
    public void showHistoryLists(List<TranCodeHistoryEntity> lists) {
        // A null list and an empty list are treated the same way: the delete icon and the section
        // label are hidden, so the user is not offered a clear action with nothing to clear.
        if (lists == null || lists.size() == 0) {
            mTransCodeDelete.setVisibility(View.GONE);
            mTransCodeLabel.setVisibility(View.GONE);
        } else {
            mTransCodeDelete.setVisibility(View.VISIBLE);
            mTransCodeLabel.setVisibility(View.VISIBLE);
        }
        // Kept in step with the adapter's data so that a click position in onItemClick refers to
        // the same entry the row is showing.
        mData = lists;
        mAdapter.setNewData(lists);

    }

    @Override
    public void addShelfSuccess() {
        // Re-binds every visible row, so convert queries the shelf state again and the newly added
        // entry switches to its disabled "already on shelf" look.
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void showMessage(String error) {

    }

    @Override
    protected int getContentView() {
        return R.layout.frg_transcode_history;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        mTransCodeDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.deleteTranCodeHistory();
            }
        });
        // The adapter is created with mData and assigned inline; the item click listener is
        // attached to that same adapter before it is set on the RecyclerView.
        mRvTranCode.setLayoutManager(new LinearLayoutManager(getContext()));
        (mAdapter = new BaseQuickAdapter<TranCodeHistoryEntity, BaseViewHolder>(R.layout.item_tanscode_history_layout, mData) {
            @Override
            protected void convert(BaseViewHolder helper, TranCodeHistoryEntity item) {
                helper.setText(R.id.tv_book_name, item.getBookName())
                        .setText(R.id.tv_book_url, item.getUrl())
                        .setText(R.id.tv_book_time, item.getDate());


                TextView addShelf = helper.getView(R.id.add_shelf);
                // The state is looked up by catalog URL plus current chapter URL each time a row
                // binds, not cached, so it reflects whatever the repository holds at that moment.
                if (bookRepository.getBookShelfState(item.getCatalogUrl(), item.getCurrentChapterUrl())) {
                    // Disabled so an entry already on the shelf is not offered for adding again.
                    addShelf.setEnabled(false);
                    addShelf.setText("已加书架");
                    addShelf.setTextColor(Color.parseColor("#FF797979"));
                    addShelf.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_0a2d2d2d_radius15));
                } else {
                    addShelf.setEnabled(true);
                    addShelf.setText("加入书架");
                    addShelf.setTextColor(Color.parseColor("#FFFFFFFF"));
                    addShelf.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_04040_raidus15));
                }
                addShelf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every string field falls back to an empty string when the history entry
                        // has null, the book type is fixed at 0, and the last read time is copied
                        // unchanged.
                        TransCodeBookShelfEntity entity = new TransCodeBookShelfEntity();
                        entity.setBookType(0);
                        entity.setBookName(item.getBookName() != null ? item.getBookName() : "");
                        entity.setCatalogUrl(item.getCatalogUrl() != null ? item.getCatalogUrl() : "");
                        entity.setChapterName(item.getChapterName() != null ? item.getChapterName() : "");
                        entity.setCurrentChapterUrl(item.getCurrentChapterUrl() != null ? item.getCurrentChapterUrl() : "");
                        entity.setLastReadTime(item.getLastReadTime());
                        entity.setNextUrl(item.getNextUrl() != null ? item.getNextUrl() : "");
                        entity.setPreUrl(item.getPreUrl() != null ? item.getPreUrl() : "");
                        mPresenter.addShelf(entity);
                    }
                });

            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the book by the entry's url field, not by its catalog or chapter URL.
                ReadNovelSdk.INSTANCE.openTransCodeBook(getActivity(),mData.get(position).getUrl());
            }
        });
        mRvTranCode.setAdapter(mAdapter);
        // Must run after mAdapter is assigned, because the presenter calls back into
        // showHistoryLists, which uses mAdapter.
        mPresenter.loadHistoryLists();
    }


    /**
     * Delivered on the main thread because the reload ends in view updates in showHistoryLists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchHistoryItemEvent(SearchEditCancelEvent event) {

        mPresenter.loadHistoryLists();
    }

    @Override
    public void jumpTo(String jumpUrl) {

    }
}
