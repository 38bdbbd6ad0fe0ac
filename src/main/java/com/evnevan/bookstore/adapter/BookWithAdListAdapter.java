/*
 * Binds a mixed list of book rows and ad rows. Book rows show author, description, name, cover and
 * comma-separated keyword tags in the same way as BookListAdapter, while ad rows are only inflated
 * from their layout and get no data here. Unlike BookListAdapter, it reports no exposures.
 */
package com.evnevan.bookstore.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.bookstore.data.bean.BookItemBean;
import com.evnevan.bookstore.data.bean.BookWithAdBean;
import com.evnevan.support.widget.SingleLineTagLayout;
import com.brisafen.support.utils.EmptyUtils;
import com.brisafen.support.utils.ImageLoader;

import java.util.Arrays;
import java.util.List;

public class BookWithAdListAdapter extends BaseMultiItemQuickAdapter<BookWithAdBean, BaseViewHolder> {

    public BookWithAdListAdapter(List<BookWithAdBean> data) {
        super(data);
        // The getItemType of each bean selects between the two layouts, and TYPE_BOOK rows are the
        // only ones convert fills.
        addItemType(BookWithAdBean.TYPE_BOOK, R.layout.adapter_book_item);
        addItemType(BookWithAdBean.TYPE_AD, R.layout.adapter_ad_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookWithAdBean bookWithAdBean) {
        switch (bookWithAdBean.getItemType()) {
            case BookWithAdBean.TYPE_BOOK:
                convertBook(helper, bookWithAdBean);
                break;
            default:
                break;
        }
    }

    private void convertBook(BaseViewHolder helper, BookWithAdBean bookWithAdBean) {
        // The book itself is wrapped in the bean and read through getItem.
        BookItemBean item = bookWithAdBean.getItem();
        helper.setText(R.id.tv_book_author, item.getPenName())
                .setText(R.id.tv_book_desc, item.getDescription())
                .setText(R.id.tv_book_name, item.getName());

        ImageView imgCover = helper.getView(R.id.iv_book_cover);
        ImageLoader.load(mContext, item.getCover(), imgCover);

        SingleLineTagLayout mSingleLineTagLayout = helper.getView(R.id.mSingleLineTagLayout);
        if (item.getKeyword() != null) {
            // Tags are split on commas, so "x,y" gives two tags.
            List<String> tagList = Arrays.asList(item.getKeyword().split(","));
            if (EmptyUtils.assertEmpty(tagList)) {
                mSingleLineTagLayout.setVisibility(View.INVISIBLE);
            } else {
                mSingleLineTagLayout.setVisibility(View.VISIBLE);
                // Posted so that the width is read after layout rather than before the view is
                // measured.
                mSingleLineTagLayout.post(() -> mSingleLineTagLayout.setLayoutWidth(mSingleLineTagLayout.getWidth())
                        .setTagBackgroundDrawableRes(R.drawable.shape_ffb0b0b0_border_4dp)
                        .addTags(tagList));
            }
        }
    }
}
