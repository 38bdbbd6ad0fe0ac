/*
 * Connects SearchKeywordListFragment's mRvKeywordList to the RecyclerView with that id in source,
 * and clears it on unbind. unbind nulls target first, so a second call throws
 * IllegalStateException.
 */
package com.evnevan.bookshelf.search.keywordlists;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevan.R;

public class SearchKeywordListFragment_ViewBinding implements Unbinder {
  private SearchKeywordListFragment target;

  public SearchKeywordListFragment_ViewBinding(SearchKeywordListFragment target, View source) {
    this.target = target;

    // Lookup fails if source lacks the id or it is not a RecyclerView.
    target.mRvKeywordList = Utils.findRequiredViewAsType(source, R.id.mRvKeywordList, "field 'mRvKeywordList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchKeywordListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvKeywordList = null;
  }
}
