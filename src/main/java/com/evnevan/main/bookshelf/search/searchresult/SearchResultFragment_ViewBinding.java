/*
 * Connects SearchResultFragment to its layout. The constructor looks up the list and the refresh
 * layout by id into the fragment's fields and wires the query-more view to onQueryMore through a
 * debouncing click listener. unbind undoes all of this and works only once; a second call throws
 * IllegalStateException.
 */
package com.evnevan.main.bookshelf.search.searchresult;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;
import com.brisafen.support.widget.MySmartRefreshLayout;

public class SearchResultFragment_ViewBinding implements Unbinder {
  private SearchResultFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View view7f0904fe;

  public SearchResultFragment_ViewBinding(final SearchResultFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with a message naming the field when the id is missing from the
    // layout.
    target.mRvSearchList = Utils.findRequiredViewAsType(source, R.id.mRvSearchList, "field 'mRvSearchList'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", MySmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.mQueryMore, "method 'onQueryMore'");
    view7f0904fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQueryMore();
      }
    });
  }

  @Override
  public void unbind() {
    SearchResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvSearchList = null;
    target.mSmartRefreshLayout = null;

    view7f0904fe.setOnClickListener(null);
    view7f0904fe = null;
  }
}
