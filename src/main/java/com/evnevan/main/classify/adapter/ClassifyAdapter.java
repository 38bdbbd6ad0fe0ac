/*
 * Binds category entries to list cells, showing each category's name and making the selected entry
 * stand out. It keeps its own list of entries, refilled on each setNewData, beside the list held
 * by the base adapter.
 */
package com.evnevan.main.classify.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.bookstore.data.bean.ClassifyListBean;

import java.util.ArrayList;
import java.util.List;

public class ClassifyAdapter extends BaseQuickAdapter<ClassifyListBean, BaseViewHolder>{
    private List<ClassifyListBean> mData = new ArrayList<>();
    public ClassifyAdapter(List<ClassifyListBean> data) {
        super(R.layout.item_book_classify_layout, data);
        this.mData = data;
    }

    /**
     * The selection flag sets the selected state on both the title and the root view. It also
     * switches the title between bold and normal type, so a rebound cell that is no longer
     * selected loses its bold style.
     */
    @Override
    protected void convert(BaseViewHolder helper, ClassifyListBean item) {
        helper.setText(R.id.title_tv, item.getClassify().getName());
        TextView tv = helper.getView(R.id.title_tv);
        View rootView = helper.getView(R.id.root_view);
        tv.setSelected(item.isSelect());
        if(item.isSelect()){
            tv.setTypeface(Typeface.DEFAULT_BOLD);
        }else {
            tv.setTypeface(Typeface.DEFAULT);
        }
        rootView.setSelected(item.isSelect());
    }

    /**
     * Copies the entries into the private list before giving the same list to the base adapter,
     * which redraws the cells.
     */
    @Override
    public void setNewData(List<ClassifyListBean> data) {
        mData.clear();
        mData.addAll(data);
        super.setNewData(data);
    }
}
