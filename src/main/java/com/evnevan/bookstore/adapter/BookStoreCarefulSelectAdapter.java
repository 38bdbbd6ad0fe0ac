/*
 * Binds each book of the store's recommended grid to a cell with its name, pen name and cover;
 * BookStoreAdapter gives it at most six books, and unlike BookListAdapter it reports no exposure.
 */
package com.evnevan.bookstore.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.bookstore.data.bean.BookItemBean;
import com.brisafen.support.utils.ImageLoader;

import java.util.List;

public class BookStoreCarefulSelectAdapter extends BaseQuickAdapter<BookItemBean, BaseViewHolder> {

    /**
     * The data may be a subList view of the bean's list.
     */
    public BookStoreCarefulSelectAdapter(List<BookItemBean> data) {
        super(R.layout.adapter_bookstore_careful_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookItemBean item) {
        helper.setText(R.id.tv_book_name, item.getName())
                .setText(R.id.tv_book_author, item.getPenName());

        ImageView imgCover = helper.getView(R.id.iv_book_cover);
        ImageLoader.load(mContext, item.getCover(), imgCover);
    }
}
