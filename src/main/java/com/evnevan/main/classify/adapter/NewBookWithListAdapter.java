/*
 * Shows books as rows with cover, title, pen name and description, each book wrapped in a typed
 * entry. Only the book type is registered with a row layout, and every item is bound the same way.
 */
package com.evnevan.main.classify.adapter;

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

    /**
     * Ignores the item type and binds every item as a book.
     */
    @Override
    protected void convert(BaseViewHolder helper, BookWithAdBean item) {
        convertBook(helper, item);
    }

    private void convertBook(BaseViewHolder helper, BookWithAdBean bean) {
        BookItemBean book = bean.getItem();
        // 设置文字内容
        helper.setText(R.id.tv_book_author,  book.getPenName())
                .setText(R.id.tv_book_desc,  book.getDescription())
                .setText(R.id.tv_book_name,  book.getName());

        // Loads the cover from its URL into the image view through the shared image loader, using
        // the adapter's context.
        ImageView imgCover = helper.getView(R.id.iv_book_cover);
        String url =  book.getCover();
        ImageLoader.load(mContext, url, imgCover);
    }
}
