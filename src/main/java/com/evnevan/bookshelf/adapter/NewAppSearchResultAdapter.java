/*
 * Binds search results of two kinds: view type 0 shows a regular book with cover, author,
 * description, highlighted title, keyword tags and up to three chapter names, while view type 1
 * shows only a transcoded book's name. convert picks the binder from the holder's view type and
 * passes the matching field of NewSearchBean; a null book leaves the row as it was. setKeyword
 * sets the text that later binds highlight.
 */
package com.evnevan.bookshelf.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;
import com.evnevan.main.bookshelf.data.bean.NewSearchBean;
import com.evnevan.main.bookshelf.data.bean.SearchResultEntity;
import com.evnevan.main.bookshelf.data.bean.TransCodeBookEntity;
import com.evnevan.support.widget.SingleLineTagLayout;
import com.brisafen.support.utils.ImageLoader;

import java.util.Arrays;
import java.util.List;

/**
 * 书架搜索适配器
 */
public class NewAppSearchResultAdapter extends BaseMultiItemQuickAdapter<NewSearchBean, BaseViewHolder> {

    /**
     * Passed to ImageLoader as the context for cover loads.
     */
    private Fragment mHostFragment;
    /**
     * Opaque red used to colour the search keyword inside titles.
     */
    private int lightColor;
    private String keyword;

    public NewAppSearchResultAdapter(Fragment fragment) {
        super(null);
        addItemType(0, R.layout.adapter_search_result_item);
        addItemType(1, R.layout.adapter_search_transcode_item);
        mHostFragment = fragment;
        lightColor = Color.parseColor("#FFF13B3B");
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    /**
     * 绑定转码书籍
     */
    private void bindTransCodeBook(BaseViewHolder helper, TransCodeBookEntity book) {
        if (null == book) return;
        helper.setText(R.id.tv_book_name, book.getName());
    }

    private void bindNormalBook(BaseViewHolder helper, SearchResultEntity book) {
        if (null == book) {
            return;
        }
        // Finished books hide the ivBookNews marker; unfinished ones show it.
        boolean large = TextUtils.equals("Y", book.getIsFinish());
        // Clicks on tv_more go to the adapter's child click listener.
        helper.addOnClickListener(R.id.tv_more);
        ImageView ivCover = helper.getView(R.id.iv_book_cover);
        ViewGroup.LayoutParams layoutParams = ivCover.getLayoutParams();
        // Loads the cover at the size given by the image view's layout params.
        ImageLoader.loadWithSize(mHostFragment, book.getCover(), ivCover, layoutParams.width, layoutParams.height);
        // The three chapter views are hidden first because rows are recycled; the chapter list
        // below shows only the ones it fills.
        helper.setText(R.id.tv_book_author, book.getPenName())
                .setText(R.id.tv_book_desc, book.getDescription())
                .setGone(R.id.tvCompeteBook, false)
                .setGone(R.id.tv_first_chapter, false)
                .setGone(R.id.tv_second_chapter, false)
                .setVisible(R.id.ivBookNews, !large);
        TextView tv_book_name = helper.getView(R.id.tv_book_name);
        String bookName = book.getName();
        // A null name becomes an empty string so setText always receives text.
        SpannableString spannableString = new SpannableString(bookName == null ? "" : bookName);
        // The do-while(false) is a block that break can leave early when there is nothing to
        // highlight.
        do {
            if (TextUtils.isEmpty(bookName)) {
                break;
            }
            if (TextUtils.isEmpty(keyword)) {
                break;
            }
            int index = bookName.indexOf(keyword);
            if (index == -1) {
                break;
            }
            // Only the first match is coloured; for example name 'ABCAB' with keyword 'AB' gives
            // index 0 and colours characters 0 and 1 only.
            spannableString.setSpan(new ForegroundColorSpan(lightColor), index, index + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } while (false);
        tv_book_name.setText(spannableString);
        do {
            if (TextUtils.isEmpty(book.getKeyword())) {
                break;
            }
            // Tags come from the book's comma-separated keyword string.
            String[] keywords = book.getKeyword().split(",");
            SingleLineTagLayout mSingleLineTagLayout = helper.getView(R.id.mSingleLineTagLayout);
            // Posted so the tag layout has been measured and getWidth returns its real width.
            mSingleLineTagLayout.post(() -> {
                mSingleLineTagLayout.setLayoutWidth(mSingleLineTagLayout.getWidth())
                        .setTagBackgroundDrawableRes(R.drawable.shape_ffb0b0b0_border_4dp)
                        .addTags(Arrays.asList(keywords));
            });

        } while (false);
        List<SearchResultEntity.ChapterListBean> list = book.getChapterList();
        if (list == null || list.size() == 0) {
            // With no chapters the news marker is hidden even for unfinished books.
            helper.setGone(R.id.ivBookNews, false);
        } else if (list.size() == 1) {
            // Chapters fill tvCompeteBook, tv_first_chapter and tv_second_chapter in list order.
            setChapterName(helper, R.id.tvCompeteBook, book.getId(), list.get(0));
        } else if (list.size() == 2) {
            setChapterName(helper, R.id.tvCompeteBook, book.getId(), list.get(0));
            setChapterName(helper, R.id.tv_first_chapter, book.getId(), list.get(1));
        } else if (list.size() == 3) {
            setChapterName(helper, R.id.tvCompeteBook, book.getId(), list.get(0));
            setChapterName(helper, R.id.tv_first_chapter, book.getId(), list.get(1));
            setChapterName(helper, R.id.tv_second_chapter, book.getId(), list.get(2));
        }
    }

    public void setChapterName(BaseViewHolder helper, int resId, String id, SearchResultEntity.ChapterListBean s) {
        TextView tv = helper.getView(resId);
        tv.setText(s.getCname());
        tv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewSearchBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                bindNormalBook(helper, item.getNormalBook());
                break;
            case 1:
                bindTransCodeBook(helper, item.getTransCodeBook());
                break;
            default:
                break;
        }
    }
}
