/*
 * ButterKnife binding for SearchResultFragmentV2: the constructor finds the pager and tab layout
 * in the given view and assigns them to the fragment's fields, and unbind clears them.
 */
package com.evnevan.main.bookshelf.search.searchresult_v2;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.evnevan.R;

public class SearchResultFragmentV2_ViewBinding implements Unbinder {
  private SearchResultFragmentV2 target;

  public SearchResultFragmentV2_ViewBinding(SearchResultFragmentV2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // quoted field in the message.
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    SearchResultFragmentV2 target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVp = null;
    target.mTabLayout = null;
  }
}
