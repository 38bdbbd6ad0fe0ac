/*
 * Shows one channel's book categories in a two-column grid and opens that category's book list
 * when a cell is tapped. newInstance stores the channel in the arguments, and createPresenter
 * reads it back to build a BookClassifyPresenter for that channel. loadData asks the presenter for
 * the list, and the presenter answers through showClassifyList, which hands the result to the
 * adapter.
 */
package com.evnevan.bookstore.classify;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evnevan.R;
import com.evnevan.bookstore.adapter.ClassifyAdapter;
import com.evnevan.bookstore.classifylist.BookClassifyListActivity;
import com.evnevan.bookstore.data.bean.Channel;
import com.evnevan.bookstore.data.bean.ClassifyBean;
import com.evnevan.bookstore.data.bean.ClassifyListBean;
import com.brisafen.support.mvp.AbstractBaseFragment;

import java.util.List;

/**
 * 书分类页面
 */

public class BookClassifyFragment extends AbstractBaseFragment<BookClassifyContract.View, BookClassifyPresenter>
        implements BookClassifyContract.View {
    /**
     * Argument key shared by newInstance, which writes it, and createPresenter, which reads it.
     */
    public static final String EXTRA_KEY_CHANNEL = "extra_key_channel";

    @BindView(R.id.mRvList)
    RecyclerView mRvList;

    private ClassifyAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.frg_book_classify_list;
    }

    @Override
    protected void initView() {
        initRecyclerView();

    }

    private void initRecyclerView() {
        // Two cells per row.
        mRvList.setLayoutManager(new GridLayoutManager(activity, 2));
        // The adapter is kept in mAdapter because showClassifyList fills this same instance later.
        mRvList.setAdapter(mAdapter = new ClassifyAdapter());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes the adapter's current data, which showClassifyList sets to
            // ClassifyListBean items; the cast relies on that.
            ClassifyListBean classifyListBean = (ClassifyListBean) adapter.getData().get(position);
            ClassifyBean classifyBean = classifyListBean.getClassify();
            BookClassifyListActivity.start(activity, classifyBean);
        });
    }

    @Override
    protected void loadData() {
        mPresenter.getClassifyList();
    }

    /**
     * 创建Fragment实例
     *
     * @param type 频道
     * @return
     */
    public static BookClassifyFragment newInstance(String type) {
        BookClassifyFragment fragment = new BookClassifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_CHANNEL, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BookClassifyPresenter createPresenter() {
        Bundle bundle = getArguments();
        // The male channel is used both when there are no arguments and when the key is absent, so
        // a fragment made with the plain constructor still loads the male list.
        String type = Channel.MAN.getKey();
        if (null != bundle) {
            // 初始化频道
            type = bundle.getString(EXTRA_KEY_CHANNEL, Channel.MAN.getKey());
        }
        return new BookClassifyPresenter(type);
    }

    @Override
    public void showClassifyList(List<ClassifyListBean> classifyListBeans) {
        // Each result is given to the adapter through setNewData rather than added item by item.
        mAdapter.setNewData(classifyListBeans);
    }
}
