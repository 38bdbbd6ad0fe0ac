/*
 * Shows grouped files as header rows, and each header row holds its own vertical list of file rows
 * with a selection mark. Binding a header builds a fresh ChildItemAdapter over that group's list
 * and records the header's position. A tap on a file row reports the header position, the row
 * position and the bean to the SelFileItemClick listener, which SimpleScanFragment uses to index
 * back into its groups.
 */
package com.evnevan.directorybrowser.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.directorybrowser.SelFileItemClick;
import com.evnevan.directorybrowser.model.HeaderSelFileBean;
import com.evnevan.directorybrowser.model.SelFileBean;

import java.util.List;

public class SelFileAdapter extends BaseQuickAdapter<HeaderSelFileBean, BaseViewHolder> {


    /**
     * Read when a row is tapped rather than when it is bound, so setting it after binding still
     * takes effect; while it is null, taps are ignored.
     */
    private SelFileItemClick selFileItemClick;

    public SelFileItemClick getSelFileItemClick() {
        return selFileItemClick;
    }

    public void setSelFileItemClick(SelFileItemClick selFileItemClick) {
        this.selFileItemClick = selFileItemClick;
    }

    public SelFileAdapter(List<HeaderSelFileBean> data) {
        super(R.layout.adapter_sel_file_browser_layout_parent, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HeaderSelFileBean headerSelFileBeans) {
        // The header reads as the title followed by the group size, e.g. a group of three files
        // gets "(3)" after its title.
        String title = String.format("%s (%d)",headerSelFileBeans.getTitle(),headerSelFileBeans.getSelFileBeanList().size());
        holder.setText(R.id.title, title);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.adapter_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // A new layout manager and child adapter are made on every bind, so the nested list always
        // uses the current group list and parent position.
        ChildItemAdapter  childItemAdapter = new ChildItemAdapter(headerSelFileBeans.getSelFileBeanList(),holder.getLayoutPosition());
        recyclerView.setAdapter(childItemAdapter);
    }


    private class ChildItemAdapter extends BaseQuickAdapter<SelFileBean, BaseViewHolder> {

        private int parentPosition;

        public ChildItemAdapter(List<SelFileBean> data, int parentPosition) {
            super(R.layout.adapter_sel_file_browser_layout_child_item, data);
            this.parentPosition = parentPosition;
        }

        @Override
        protected void convert(BaseViewHolder helper, SelFileBean item) {
            helper.setText(R.id.file_title, item.getFileName())
                    .setImageResource(R.id.icon,item.getResId())
                    .setImageResource(R.id.file_selector, item.isSelected()? R.mipmap.dr_sel :R.mipmap.dr_def);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selFileItemClick != null){
                        selFileItemClick.onFileItemClick(parentPosition,helper.getLayoutPosition(),item);
                    }
                }
            });
        }
    }
}
