/*
 * Binds the fragment's annotated fields to views found under the root view. It also routes clicks
 * on the query-more button to onQueryMore through a debouncing listener. unbind clears the fields
 * and the click listener and may be called only once.
 */
package com.evnevan.bookshelf.search.searchresult;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;
import com.brisafen.support.widget.MySmartRefreshLayout;

public class SearchResultFragment_ViewBinding implements Unbinder {
  private SearchResultFragment target;

  /**
   * Keeps the query-more button so unbind can remove its click listener.
   */
  private View view7f090501;

  public SearchResultFragment_ViewBinding(final SearchResultFragment target, View source) {
    this.target = target;

    View view;
    target.mRvSearchList = Utils.findRequiredViewAsType(source, R.id.mRvSearchList, "field 'mRvSearchList'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", MySmartRefreshLayout.class);
    // A single lookup serves both the button field and its click handler.
    view = Utils.findRequiredView(source, R.id.mQueryMore, "field 'mQueryMoreBt' and method 'onQueryMore'");
    target.mQueryMoreBt = Utils.castView(view, R.id.mQueryMore, "field 'mQueryMoreBt'", Button.class);
    view7f090501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQueryMore();
      }
    });
  }

  @Override
  public void unbind() {
    SearchResultFragment target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSearchList = null;
    target.mSmartRefreshLayout = null;
    target.mQueryMoreBt = null;

    view7f090501.setOnClickListener(null);
    view7f090501 = null;
  }
}
