/*
 * Binds each quick-entry bean to a cell that shows its name and an icon loaded from its icon URL
 * through ImageLoader.
 */
package com.evnevan.bookstore.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.bookstore.data.bean.FastEntryBean;
import com.brisafen.support.utils.ImageLoader;

import java.util.List;

public class BookStoreMenuAdapter extends BaseQuickAdapter<FastEntryBean, BaseViewHolder> {

    /**
     * The list is given at construction, and no click handling is set here.
     */
    public BookStoreMenuAdapter(List<FastEntryBean> data) {
        super(R.layout.adapter_bookstore_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FastEntryBean item) {
        helper.setText(R.id.tv_entry, item.getName());

        ImageLoader.load(mContext, item.getIconUrl(), ((ImageView) helper.getView(R.id.iv_img)));
    }
}
