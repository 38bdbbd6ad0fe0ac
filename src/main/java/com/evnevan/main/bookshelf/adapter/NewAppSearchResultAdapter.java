/*
 * Shows search results of two row types: type 0 for a normal book and type 1 for a transcoded
 * book, which shows only its name. A normal-book row loads the cover at the image view's layout
 * size and colours the first match of the current keyword in the title. It adds comma-separated
 * tags to a single-line tag view once that view is laid out, and fills up to three chapter-name
 * slots. setKeyword only stores the keyword, so it affects rows bound after the change.
 */
package com.evnevan.main.bookshelf.adapter;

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
 * 搜索的结果
 */

public class NewAppSearchResultAdapter extends BaseMultiItemQuickAdapter<NewSearchBean, BaseViewHolder> {
    private Fragment mHostFragment;
    private int lightColor;
    private String keyword;

    public NewAppSearchResultAdapter(Fragment hostFragment) {
        super(null);
        addItemType(0, R.layout.adapter_search_result_item);
        addItemType(1, R.layout.adapter_search_transcode_item);
        this.mHostFragment = hostFragment;
        // The leading FF alpha makes the highlight colour fully opaque.
        lightColor = Color.parseColor("#FFF13B3B");
    }

    public void setKeyword(String word){
        keyword = word;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewSearchBean item) {
        // Each row binds from the bean field that matches its view type; any other type binds
        // nothing.
        switch (helper.getItemViewType()) {
            case 0:
                bindNormalBook(helper, item.getNormalBook());
                break;
            case 1:
                bindTransCodeBook(helper, item.getTransCodeBook());
                break;
        }
    }

    private void bindTransCodeBook(BaseViewHolder helper, TransCodeBookEntity item) {
        // A type 1 item without a transcoded book leaves the row as it was.
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_book_name, item.getName());
    }

    private void bindNormalBook(BaseViewHolder helper, SearchResultEntity item) {
        if (item == null) {
            return;
        }
        // Only the exact string "Y" counts as finished; null or any other value shows the update
        // icon.
        boolean isFinish = TextUtils.equals("Y", item.getIsFinish());
        // Taps on tv_more go to the adapter's child-click listener instead of the row click.
        helper.addOnClickListener(R.id.tv_more);
        ImageView ivCover = helper.getView(R.id.iv_book_cover);
        ViewGroup.LayoutParams params = ivCover.getLayoutParams();
        // Requests the image at the width and height from the view's layout params, tied to the
        // host fragment.
        ImageLoader.loadWithSize(mHostFragment, item.getCover(), ivCover, params.width, params.height);
        // All three chapter slots start hidden and only setChapterName shows them, so recycled
        // rows drop old chapters.
        helper.setText(R.id.tv_book_author, item.getPenName())
                .setText(R.id.tv_book_desc, item.getDescription())
                .setGone(R.id.tvCompeteBook, false)
                .setGone(R.id.tv_first_chapter, false)
                .setGone(R.id.tv_second_chapter, false)
                .setVisible(R.id.ivBookNews, !isFinish);

        TextView tvBookName = helper.getView(R.id.tv_book_name);
        String bookname = item.getName();
        // A null name becomes an empty span, so the title view never receives null.
        SpannableString spannableString = new SpannableString(bookname == null ? "" : bookname);
        if (!TextUtils.isEmpty(bookname) && !TextUtils.isEmpty(keyword)) {
            // Only the first case-sensitive match is coloured; for the name "abcab" and keyword
            // "ab", index is 0 and the span covers characters 0 to 2.
            int index = bookname.indexOf(keyword);
            if(index != -1) {
                ForegroundColorSpan span = new ForegroundColorSpan(lightColor);
                spannableString.setSpan(span, index, index + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tvBookName.setText(spannableString);

        if (!TextUtils.isEmpty(item.getKeyword())) {
            // Split on commas without trimming, so "a, b" gives the tags "a" and " b".
            String[] tags = item.getKeyword().split(",");
            SingleLineTagLayout singleLineTagLayout = helper.getView(R.id.mSingleLineTagLayout);
            // post runs after layout, so getWidth returns the measured width rather than 0.
            singleLineTagLayout.post(() -> singleLineTagLayout.setLayoutWidth(singleLineTagLayout.getWidth())
                    .setTagBackgroundDrawableRes(R.drawable.shape_ffb0b0b0_border_4dp)
                    .addTags(Arrays.asList(tags)));
        }

        List<SearchResultEntity.ChapterListBean> chapterList = item.getChapterList();
        if (chapterList == null || chapterList.size() == 0) {
            // With no chapters the update icon is hidden even for unfinished books, overriding the
            // setVisible call above.
            helper.setGone(R.id.ivBookNews, false);
        } else {
            // Slots fill in order: one chapter uses tvCompeteBook, two add tv_first_chapter and
            // three add tv_second_chapter.
            if (chapterList.size() == 1) {
                setChapterName(helper, R.id.tvCompeteBook, item.getId(), chapterList.get(0));
            } else if (chapterList.size() == 2) {
                setChapterName(helper, R.id.tvCompeteBook, item.getId(), chapterList.get(0));
                setChapterName(helper, R.id.tv_first_chapter, item.getId(), chapterList.get(1));
            } else if (chapterList.size() == 3) {
                setChapterName(helper, R.id.tvCompeteBook, item.getId(), chapterList.get(0));
                setChapterName(helper, R.id.tv_first_chapter, item.getId(), chapterList.get(1));
                setChapterName(helper, R.id.tv_second_chapter, item.getId(), chapterList.get(2));
            }
        }
    }

    /**
     * Puts the chapter's name in the view with the given id and makes that view visible.
     */
    public void setChapterName(BaseViewHolder helper, int resid, String bookId, SearchResultEntity.ChapterListBean chapter) {
        TextView tv = helper.getView(resid);
        tv.setText(chapter.getCname());
        tv.setVisibility(View.VISIBLE);
    }
}
