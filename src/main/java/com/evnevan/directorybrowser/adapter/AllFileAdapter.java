/*
 * Binds each SelFileBean to one row of the all-files list, showing its file name as the title and
 * its resource id as the icon, while AllFileScanFragment supplies and replaces the rows.
 */
package com.evnevan.directorybrowser.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.directorybrowser.model.SelFileBean;

import java.util.List;

public class AllFileAdapter extends BaseQuickAdapter<SelFileBean, BaseViewHolder> {

    public AllFileAdapter(List<SelFileBean> data) {
        super(R.layout.adapter_all_scan_sys_directory_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SelFileBean item) {
        holder.setText(R.id.file_title, item.getFileName())
                .setImageResource(R.id.icon, item.getResId());
    }

}
