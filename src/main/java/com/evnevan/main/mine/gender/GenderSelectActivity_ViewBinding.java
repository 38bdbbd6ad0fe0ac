/*
 * Binds GenderSelectActivity's radio group and enter icon under a root view and gives the icon a
 * debounced click listener that calls onGoToStore. unbind clears the fields and the listener and
 * throws if it runs again. The one-argument constructor uses the window's decor view as the root.
 */
package com.evnevan.main.mine.gender;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;

public class GenderSelectActivity_ViewBinding implements Unbinder {
  private GenderSelectActivity target;

  private View mGoToStoreView;

  public GenderSelectActivity_ViewBinding(GenderSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GenderSelectActivity_ViewBinding(final GenderSelectActivity target, View source) {
    this.target = target;

    View view;
    target.mRgGender = Utils.findRequiredViewAsType(source, R.id.mRgGender, "field 'mRgGender'", RadioGroup.class);
    // The id tv_go_to_store is looked up once and cast to ImageView, so the view with that id must
    // be an ImageView or castView fails.
    view = Utils.findRequiredView(source, R.id.tv_go_to_store, "field 'mIvGoToStore' and method 'onGoToStore'");
    target.mIvGoToStore = Utils.castView(view, R.id.tv_go_to_store, "field 'mIvGoToStore'", ImageView.class);
    mGoToStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToStore();
      }
    });
  }

  @Override
  public void unbind() {
    GenderSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRgGender = null;
    target.mIvGoToStore = null;

    mGoToStoreView.setOnClickListener(null);
    mGoToStoreView = null;
  }
}
