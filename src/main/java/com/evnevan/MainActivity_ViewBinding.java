/*
 * Looks up the pager and tab bar by view id and writes them into MainActivity's fields in
 * ButterKnife style. The one-argument constructor searches the window's decor view. unbind clears
 * both fields and works only once.
 */
package com.evnevan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisafen.support.widget.NoScrollViewPager;
import com.brisafen.support.widget.tab.BottomTabLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mBottomTabLayout = Utils.findRequiredViewAsType(source, R.id.mBottomTabLayout, "field 'mBottomTabLayout'", BottomTabLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mBottomTabLayout = null;
  }
}
