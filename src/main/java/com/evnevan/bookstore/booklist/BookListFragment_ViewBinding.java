/*
 * Looks up the fragment's list view and refresh view by id in the given root view and stores them
 * in the fragment's fields; unbind clears those fields and drops the target.
 */
package com.evnevan.bookstore.booklist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevan.R;
import com.brisafen.support.widget.MySmartRefreshLayout;

/**
 * ButterKnife说明类
 */
public class BookListFragment_ViewBinding implements Unbinder {
  private BookListFragment target;

  public BookListFragment_ViewBinding(BookListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.mRvBookList = Utils.findRequiredViewAsType(source, R.id.mRvBookList, "field 'mRvBookList'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", MySmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BookListFragment target = this.target;
    // A second unbind throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvBookList = null;
    target.mSmartRefreshLayout = null;
  }
}
