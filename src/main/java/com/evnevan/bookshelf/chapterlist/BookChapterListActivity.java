/*
 * Hosts the chapter-list fragment in a single frame: the static start methods pack a book id and
 * optional chapter id into the launch bundle, and initView forwards those extras, plus a flag
 * enabling back navigation, as the fragment's arguments.
 */
package com.evnevan.bookshelf.chapterlist;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.evnevan.R;
import com.brisafen.base.AbstractActivity;

public class BookChapterListActivity extends AbstractActivity {

  private static final String FRG_TAG = "book_chapter";

  public static void start(Context context, String bookId) {
    // Opens the list without a starting chapter, passing null as the chapter id.
    start(context, bookId, null);
  }

  public static void start(Context context, String bookId, String chapterId) {
    Bundle bundle = new Bundle();
    bundle.putString(BookChapterListFragment.EXTRA_KEY_BOOK_ID, bookId);
    bundle.putString(BookChapterListFragment.EXTRA_KEY_CHAPTER_ID, chapterId);
    startActivity(context, bundle, BookChapterListActivity.class);
  }

  @BindView(R.id.fl)
  FrameLayout mFlContent;

  private String mBookId;
  private String mBooKName;

  @Override
  protected int getContentViewId() {
    return R.layout.act_book_chapter_list;
  }

  @Override
  protected void initView() {

    mBookId = getIntent().getExtras().getString(BookChapterListFragment.EXTRA_KEY_BOOK_ID);
    mBooKName = getIntent().getExtras().getString("bookName");
    FragmentManager fm = getSupportFragmentManager();
    // Looking up the fragment by tag first means a recreated activity reuses the fragment the
    // manager restored instead of adding a second copy.
    Fragment fragment = fm.findFragmentByTag(FRG_TAG);
    if (fragment == null) {
      BookChapterListFragment frg = new BookChapterListFragment();
      Bundle bundle = getIntent().getExtras();
      bundle.putBoolean(BookChapterListFragment.EXTRA_KEY_ENABLE_BACK, true);
      frg.setArguments(bundle);
      fm.beginTransaction().add(R.id.fl, frg, FRG_TAG).commit();
    }
  }

  @Override
  protected void initData() {
  }

}
