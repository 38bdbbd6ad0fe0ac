/*
 * Binds search results into a two-type list: type 0 rows show a full book card and type 1 rows
 * show only the book name. For a full card, the cover loads at its fixed layout size and the first
 * match of the current search keyword in the title is coloured. The entry's comma-separated
 * keywords become tags once the tag row has a width, and up to three recent chapters fill preset
 * slots whose taps open the reader at that chapter. Call setKeyword before rows bind so the
 * highlight follows the current query.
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
import com.evnevan.analytics.AnalyticsDataTrack;
import com.evnevan.bookshelf.data.ReadSevenTeenSourceBean;
import com.evnevan.main.bookshelf.data.bean.SearchResultEntity;
import com.evnevan.bookshelf.reader.ReadingActivity;
import com.evnevan.support.widget.SingleLineTagLayout;
import com.brisafen.support.utils.ImageLoader;

import java.util.Arrays;
import java.util.List;

public class SearchResultAdapter extends BaseMultiItemQuickAdapter<SearchResultEntity, BaseViewHolder> {

  private String keyword;
  private Fragment mHostFragment;
  private int lightColor;


  public SearchResultAdapter(Fragment hostFragment) {
    // Starts with no data; rows arrive through the base adapter's data methods, and each entity's
    // item type selects one of the two layouts registered below.
    super(null);
    addItemType(0, R.layout.adapter_search_result_item);
    addItemType(1, R.layout.adapter_search_transcode_item);
    mHostFragment = hostFragment;
    // Parsed once here so each bind reuses the same highlight colour.
    lightColor = Color.parseColor("#FFF13B3B");
  }

  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  @Override
  protected void convert(final BaseViewHolder helper, final SearchResultEntity item) {
    switch (helper.getItemViewType()) {

      case 0:
        bindNormalBook(helper, item);
        break;

      case 1:
        bindTransCodeBook(helper, item);
        break;

    }
  }

  private void bindTransCodeBook(BaseViewHolder helper, SearchResultEntity entity) {
    helper.setText(R.id.tv_book_name, entity.getName());
  }

  private void bindNormalBook(BaseViewHolder helper, SearchResultEntity entity) {
    boolean isFinish = TextUtils.equals("Y", entity.getIsFinish());
    // Registers the more button with the adapter's child-click callback rather than handling it
    // here.
    helper.addOnClickListener(R.id.tv_more);
    ImageView bookCover = helper.getView(R.id.iv_book_cover);
    /**
     *  书籍封面的尺寸是由UI定死的。这个时候要采用loadWithSize(),设置指定的尺寸来加载图片。
     */
    ViewGroup.LayoutParams layoutParams = bookCover.getLayoutParams();
    ImageLoader.loadWithSize(mHostFragment, entity.getCover(), bookCover, layoutParams.width, layoutParams.height);

    // The three chapter slots are hidden first so a recycled row never keeps slots from an earlier
    // book; the news badge shows for unfinished books but may be hidden again below when there are
    // no chapters.
    helper
        .setText(R.id.tv_book_author, entity.getPenName())
        .setText(R.id.tv_book_desc, entity.getDescription())
        .setGone(R.id.tvCompeteBook, false)
        .setGone(R.id.tv_first_chapter, false)
        .setGone(R.id.tv_second_chapter, false)
        .setVisible(R.id.ivBookNews, !isFinish);

    final TextView bookName = (TextView) helper.getView(R.id.tv_book_name);
    final String name = entity.getName();
    // A null title becomes empty text instead of reaching the span builder.
    SpannableString spannableString = new SpannableString(name == null ? "" : name);
    // Only the first, case-sensitive match is coloured: for the title "Dragon Tale" and keyword
    // "Tale", indexOf gives 7 and the span runs from 7 to 11, end exclusive.
    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(keyword)) {
      int index = name.indexOf(keyword);
      if (index != -1) {
        spannableString.setSpan(new ForegroundColorSpan(lightColor), index, (index + keyword.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
    bookName.setText(spannableString);
    if (!TextUtils.isEmpty(entity.getKeyword())) {
      final String[] keywords = entity.getKeyword().split(",");
      final SingleLineTagLayout tagLayout = helper.getView(R.id.mSingleLineTagLayout);
      /**
       * 布局还没绘制时拿不到宽度，post到主线程中，等布局完成后再执行addTags
       */
      tagLayout.post(() -> tagLayout.setLayoutWidth(tagLayout.getWidth())
          .setTagBackgroundDrawableRes(R.drawable.shape_ffb0b0b0_border_4dp)
          .addTags(Arrays.asList(keywords)));
    }
    List<SearchResultEntity.ChapterListBean> chapterList = entity.getChapterList();
    // Runs after the visibility set above, so an empty chapter list overrides the unfinished-book
    // badge.
    if (chapterList == null || chapterList.size() == 0) {//如果没有书籍更新记录时，隐藏掉该标志
      helper.setGone(R.id.ivBookNews, false);
    } else {
      // Each list size fills that many slots in order: the first chapter goes in tvCompeteBook,
      // then the two chapter rows.
      if (chapterList.size() == 1) {
        setChapterName(helper, R.id.tvCompeteBook, entity.getId(), chapterList.get(0));
      } else if (chapterList.size() == 2) {
        setChapterName(helper, R.id.tvCompeteBook, entity.getId(), chapterList.get(0));
        setChapterName(helper, R.id.tv_first_chapter, entity.getId(), chapterList.get(1));
      } else if (chapterList.size() == 3) {
        setChapterName(helper, R.id.tvCompeteBook, entity.getId(), chapterList.get(0));
        setChapterName(helper, R.id.tv_first_chapter, entity.getId(), chapterList.get(1));
        setChapterName(helper, R.id.tv_second_chapter, entity.getId(), chapterList.get(2));
      }
    }
  }

  /**
   * Shows the chapter name in the given slot and gives it a click handler that captures this book
   * id and chapter, opens the reader at that chapter, then logs a normal-type book click.
   */
  public void setChapterName(BaseViewHolder holder, int id, String bookId, SearchResultEntity.ChapterListBean chapter) {
    TextView textView = holder.getView(id);
    textView.setText(chapter.getCname());
    textView.setVisibility(View.VISIBLE);
    textView.setOnClickListener((v) -> {
      ReadSevenTeenSourceBean readBean = new ReadSevenTeenSourceBean.Builder()
          .booKId(bookId)
          .chapterId(String.valueOf(chapter.getId()))
          .build();
      ReadingActivity.start(mContext, readBean);
      AnalyticsDataTrack.getInstance().trackBookClickData(String.valueOf(bookId), AnalyticsDataTrack.TYPE_NORMAL);
    });
  }

}
