/*
 * Binds the three views that BookClassifyActivity marks with @BindView by looking each one up by
 * id under a source view, and clears them again in unbind. The one-argument constructor uses the
 * activity window's decor view as that source.
 */
package com.evnevan.bookstore.classify;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.evnevan.R;
import com.brisafen.support.widget.TitleBar;

public class BookClassifyActivity_ViewBinding implements Unbinder {
  private BookClassifyActivity target;

  public BookClassifyActivity_ViewBinding(BookClassifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookClassifyActivity_ViewBinding(BookClassifyActivity target, View source) {
    this.target = target;

    // Each lookup is required: an absent id or a view of another type fails here at bind time, so
    // the layout must keep these ids and types.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BookClassifyActivity target = this.target;
    // A second unbind fails fast instead of quietly nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
