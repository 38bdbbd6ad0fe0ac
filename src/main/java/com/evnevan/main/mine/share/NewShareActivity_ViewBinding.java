/*
 * Attaches a debouncing click listener to the share screen's back icon that calls onFinish, and
 * removes it in unbind. No fields are assigned because the activity binds no views.
 */
package com.evnevan.main.mine.share;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;

public class NewShareActivity_ViewBinding implements Unbinder {
  private NewShareActivity target;

  private View view7f0901f1;

  public NewShareActivity_ViewBinding(NewShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewShareActivity_ViewBinding(final NewShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the layout has no view with this id, so activity_new_share must
    // contain the back icon.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onFinish'");
    view7f0901f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinish();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0901f1.setOnClickListener(null);
    view7f0901f1 = null;
  }
}
