/*
 * Binds recommended books to list rows that show author, description, name, cover and
 * comma-separated keyword tags, and reports a book exposure the first time each book id is bound.
 * Two constructors choose between the default row layout and one supplied by the caller;
 * BookStoreAdapter uses the default for its nested book lists.
 */
package com.evnevan.bookstore.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.analytics.AnalyticsDataTrack;
import com.evnevan.bookstore.data.bean.BookItemBean;
import com.evnevan.support.widget.SingleLineTagLayout;
import com.brisafen.support.utils.EmptyUtils;
import com.brisafen.support.utils.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookListAdapter extends BaseQuickAdapter<BookItemBean, BaseViewHolder> {

    /**
     * Holds the book ids already reported as exposed, not positions. Nothing in this class clears
     * it, so an id stays suppressed even after setNewData replaces the list.
     */
    private List<Integer> positionList = new ArrayList<>();

    public BookListAdapter(List<BookItemBean> data) {
        super(R.layout.adapter_book_recommend_item, data);
    }

    public BookListAdapter(List<BookItemBean> data, int layoutId) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookItemBean item) {
        helper.setText(R.id.tv_book_author, item.getPenName())
                .setText(R.id.tv_book_desc, item.getDescription())
                .setText(R.id.tv_book_name, item.getName());

        ImageView imgCover = helper.getView(R.id.iv_book_cover);
        ImageLoader.load(mContext, item.getCover(), imgCover);

        SingleLineTagLayout mSingleLineTagLayout = helper.getView(R.id.mSingleLineTagLayout);
        if (item.getKeyword() != null) {
            // Keyword is split on commas, so "a,b" gives the tags a and b.
            List<String> tagList = Arrays.asList(item.getKeyword().split(","));
            if (EmptyUtils.assertEmpty(tagList)) {
                mSingleLineTagLayout.setVisibility(View.INVISIBLE);
            } else {
                mSingleLineTagLayout.setVisibility(View.VISIBLE);
                // Posted so that the tags are added after layout, when getWidth returns the
                // measured width instead of zero.
                mSingleLineTagLayout.post(() -> mSingleLineTagLayout.setLayoutWidth(mSingleLineTagLayout.getWidth())
                        .setTagBackgroundDrawableRes(R.drawable.shape_ffb0b0b0_border_4dp)
                        .addTags(tagList));
            }
        }

        // A linear contains check runs on each bind, so recycled rows that rebind the same book
        // while scrolling send no second exposure.
        if (!positionList.contains(item.getId())) {
            positionList.add(item.getId());

            //书籍曝光数据
            AnalyticsDataTrack.getInstance().trackBookExposureData(String.valueOf(item.getId()), AnalyticsDataTrack.SITE_BOOK_TYPE_RECOMMEND);
        }
    }
}
