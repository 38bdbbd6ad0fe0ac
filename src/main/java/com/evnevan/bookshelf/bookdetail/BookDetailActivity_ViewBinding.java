/*
 * Connects the book detail layout's views to the activity's fields and routes three clicks to its
 * handlers. The constructor looks up each view by id and fails if a required view is missing or of
 * the wrong type. The share, add-to-shelf and read views get debouncing listeners that call
 * onShareBook, onAddToShelf and onReadBook. unbind nulls every field, detaches those listeners and
 * can run only once.
 */
package com.evnevan.bookshelf.bookdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;
import com.brisafen.support.widget.ImageTextView;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.brisafen.support.widget.TitleBar;

public class BookDetailActivity_ViewBinding implements Unbinder {
  private BookDetailActivity target;

  private View shareView;

  private View addToShelfView;

  private View readBookView;

  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    // Uses the window's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is of another type; the quoted text names the field
    // in that error.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", MySmartRefreshLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mIvBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'mIvBookCover'", ImageView.class);
    target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'mTvBookName'", TextView.class);
    target.mTvBookAuthor = Utils.findRequiredViewAsType(source, R.id.tv_book_author, "field 'mTvBookAuthor'", TextView.class);
    target.mTvBookType = Utils.findRequiredViewAsType(source, R.id.tv_book_type, "field 'mTvBookType'", TextView.class);
    target.mTvBookStatus = Utils.findRequiredViewAsType(source, R.id.tv_book_status, "field 'mTvBookStatus'", TextView.class);
    target.mTvBookNumber = Utils.findRequiredViewAsType(source, R.id.tv_book_number, "field 'mTvBookNumber'", TextView.class);
    target.mRvBookList = Utils.findRequiredViewAsType(source, R.id.mRvBookList, "field 'mRvBookList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imIvShare, "field 'ivShare' and method 'onShareBook'");
    target.ivShare = Utils.castView(view, R.id.imIvShare, "field 'ivShare'", ImageView.class);
    // Kept so unbind can remove the listener later.
    shareView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so rapid taps do
    // not fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareBook();
      }
    });
    target.mBgView = Utils.findRequiredView(source, R.id.fl_book_cover_bg, "field 'mBgView'");
    view = Utils.findRequiredView(source, R.id.mTvAddToBookShelf, "field 'mItvAddShelfState' and method 'onAddToShelf'");
    target.mItvAddShelfState = Utils.castView(view, R.id.mTvAddToBookShelf, "field 'mItvAddShelfState'", ImageTextView.class);
    addToShelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToShelf();
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvReadBook, "field 'mTvReadBook' and method 'onReadBook'");
    target.mTvReadBook = Utils.castView(view, R.id.mTvReadBook, "field 'mTvReadBook'", TextView.class);
    readBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReadBook();
      }
    });
    target.mTypeRecyclerview = Utils.findRequiredViewAsType(source, R.id.novel_rv_type, "field 'mTypeRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BookDetailActivity target = this.target;
    // target is nulled just below, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mTitleBar = null;
    target.mIvBookCover = null;
    target.mTvBookName = null;
    target.mTvBookAuthor = null;
    target.mTvBookType = null;
    target.mTvBookStatus = null;
    target.mTvBookNumber = null;
    target.mRvBookList = null;
    target.ivShare = null;
    target.mBgView = null;
    target.mItvAddShelfState = null;
    target.mTvReadBook = null;
    target.mTypeRecyclerview = null;

    // Detaching the listeners stops the views from keeping a reference to the activity after
    // unbind.
    shareView.setOnClickListener(null);
    shareView = null;
    addToShelfView.setOnClickListener(null);
    addToShelfView = null;
    readBookView.setOnClickListener(null);
    readBookView = null;
  }
}
