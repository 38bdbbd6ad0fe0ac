/*
 * Wires SettingsActivity's fields to views in its layout and sends taps on the logout text to
 * onLogout through a debouncing listener. unbind reverses this and may be called only once.
 */
package com.evnevan.main.mine.settings;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View view7f090526;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // With no explicit root, views are looked up under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    target.mRvFunction = Utils.findRequiredViewAsType(source, R.id.mRvFunction, "field 'mRvFunction'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mTvLogout, "field 'mTvLogout' and method 'onLogout'");
    target.mTvLogout = Utils.castView(view, R.id.mTvLogout, "field 'mTvLogout'", TextView.class);
    view7f090526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogout();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvFunction = null;
    target.mTvLogout = null;

    // The listener is removed before the view reference is dropped, so the view no longer calls
    // back into the released activity.
    view7f090526.setOnClickListener(null);
    view7f090526 = null;
  }
}
