/*
 * Binds category entries to rows showing the category name, drawing a selected entry bold and
 * marking both its title and its root view as selected. The adapter keeps its own list reference
 * in mData, taken from the constructor and refilled by setNewData before the base adapter gets the
 * new list.
 */
package com.evnevan.classify.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.bookstore.data.bean.ClassifyListBean;

import java.util.ArrayList;
import java.util.List;

public class ClassifyAdapter extends BaseQuickAdapter<ClassifyListBean, BaseViewHolder> {
    /**
     * Holds the constructor's list, which may be null since the parameter is nullable; setNewData
     * replaces a null with an empty list.
     */
    private List<ClassifyListBean> mData = new ArrayList<>();
    public ClassifyAdapter(@Nullable List<ClassifyListBean> data) {
        super(R.layout.item_book_classify_layout, data);
        mData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyListBean item) {
        helper.setText(R.id.title_tv, item.getClassify().getName());
        TextView title_tv = helper.getView(R.id.title_tv);
        View rootView = helper.getView(R.id.root_view);
        title_tv.setSelected(item.isSelect());

        if(item.isSelect()) {
            title_tv.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            title_tv.setTypeface(Typeface.DEFAULT);
        }

        rootView.setSelected(item.isSelect());
    }

    @Override
    public void setNewData(@Nullable List<ClassifyListBean> data) {
        // data is copied before clear() so that passing mData itself keeps its contents.
        List<ClassifyListBean> copy = data == null ? new ArrayList<>() : new ArrayList<>(data);
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.clear();
        mData.addAll(copy);
       // The base adapter receives data as passed, not the copy held in mData.
       super.setNewData(data);
    }
}
