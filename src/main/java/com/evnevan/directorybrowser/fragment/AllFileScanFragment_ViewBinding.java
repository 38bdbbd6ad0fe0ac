/*
 * Connects AllFileScanFragment's fields and back button to the inflated view. The constructor,
 * which runs when ButterKnife.bind is called, looks up each required view by id and attaches a
 * click listener that calls backLastFile. unbind reverses this once, clearing the fields and the
 * listener, and throws if it is called again.
 */
package com.evnevan.directorybrowser.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;

public class AllFileScanFragment_ViewBinding implements Unbinder {
  private AllFileScanFragment target;

  /**
   * Kept only so that unbind can remove the click listener from the back button.
   */
  private View view7f09010b;

  @UiThread
  public AllFileScanFragment_ViewBinding(final AllFileScanFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.mPathText = Utils.findRequiredViewAsType(source, R.id.path_text, "field 'mPathText'", TextView.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scrollview, "field 'horizontalScrollView'", HorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.back_last, "method 'backLastFile'");
    view7f09010b = view;
    // The debouncing listener drops a repeat click that arrives before the current click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backLastFile();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllFileScanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mPathText = null;
    target.horizontalScrollView = null;

    view7f09010b.setOnClickListener(null);
    view7f09010b = null;
  }
}
