/*
 * Renders book entries from BookWithAdBean items, filling author, description and name text and
 * loading the cover image for each row. Only TYPE_BOOK has a layout registered, and convert sends
 * every item to convertBook whatever its type.
 */
package com.evnevan.classify.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.bookstore.data.bean.BookItemBean;
import com.evnevan.bookstore.data.bean.BookWithAdBean;
import com.brisafen.support.utils.ImageLoader;

import java.util.List;

public class NewBookWithListAdapter extends BaseMultiItemQuickAdapter<BookWithAdBean, BaseViewHolder> {


    public NewBookWithListAdapter(List<BookWithAdBean> data) {
        super(data);
        addItemType(BookWithAdBean.TYPE_BOOK, R.layout.adapter_book_recommend_item2);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookWithAdBean item) {
        convertBook(helper, item);
    }

    private void convertBook(BaseViewHolder helper, BookWithAdBean item) {
        // Each item must carry a book from getItem, since its pen name, description, name and
        // cover are all read without a check.
        BookItemBean book = item.getItem();
        helper.setText(R.id.tv_book_author, book.getPenName())
                .setText(R.id.tv_book_desc, book.getDescription())
                .setText(R.id.tv_book_name, book.getName());
        ImageView iv_book_cover = helper.getView(R.id.iv_book_cover);
        String cover = book.getCover();
        ImageLoader.load(mContext, cover, iv_book_cover);
    }


}
