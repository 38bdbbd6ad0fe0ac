/*
 * Binds the activity's title bar, list and refresh-layout fields to views found by id, and nulls
 * them again on unbind. findRequiredViewAsType throws if an id is absent or the view has another
 * type.
 */
package com.evnevan.bookshelf.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevan.R;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.brisafen.support.widget.TitleBar;

public class SearchMoreResultActivity_ViewBinding implements Unbinder {
  private SearchMoreResultActivity target;

  public SearchMoreResultActivity_ViewBinding(SearchMoreResultActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public SearchMoreResultActivity_ViewBinding(SearchMoreResultActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mRvSearchList = Utils.findRequiredViewAsType(source, R.id.mRvSearchList, "field 'mRvSearchList'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", MySmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchMoreResultActivity target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets a repeated unbind be caught above.
    this.target = null;

    target.mTitleBar = null;
    target.mRvSearchList = null;
    target.mSmartRefreshLayout = null;
  }
}
