/*
 * Looks up the required NestedScrollView with id mRvRecordList into SearchHistoryFragment and
 * clears that field again on unbind.
 */
package com.evnevan.main.bookshelf.search.searchhistory;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevan.R;

public class SearchHistoryFragment_ViewBinding implements Unbinder {
  private SearchHistoryFragment target;

  public SearchHistoryFragment_ViewBinding(SearchHistoryFragment target, View source) {
    this.target = target;

    target.mRvRecordList = Utils.findRequiredViewAsType(source, R.id.mRvRecordList, "field 'mRvRecordList'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    SearchHistoryFragment target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvRecordList = null;
  }
}
