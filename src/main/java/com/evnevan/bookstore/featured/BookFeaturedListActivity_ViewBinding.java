/*
 * Finds the activity's title bar, tab layout and view pager by id, assigns them to its fields, and
 * clears those fields again on unbind. The one-argument constructor searches the window's decor
 * view, while the two-argument one searches any given root. findRequiredViewAsType throws when a
 * view is missing or of the wrong type, so the layout must contain all three views.
 */
package com.evnevan.bookstore.featured;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.evnevan.R;
import com.brisafen.support.widget.TitleBar;

public class BookFeaturedListActivity_ViewBinding implements Unbinder {
  private BookFeaturedListActivity target;

  public BookFeaturedListActivity_ViewBinding(BookFeaturedListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookFeaturedListActivity_ViewBinding(BookFeaturedListActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BookFeaturedListActivity target = this.target;
    // Because target is set to null on the first unbind, any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
