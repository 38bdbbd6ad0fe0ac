/*
 * Connects SimpleScanFragment's refresh layout and file list fields to the inflated view when
 * ButterKnife.bind runs, and clears them on unbind, which throws if it is called a second time.
 */
package com.evnevan.directorybrowser.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevan.R;

public class SimpleScanFragment_ViewBinding implements Unbinder {
  private SimpleScanFragment target;

  @UiThread
  public SimpleScanFragment_ViewBinding(SimpleScanFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is absent or the view has a
    // different type.
    target.ivSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.iv_swipe_refresh, "field 'ivSwipeRefresh'", SwipeRefreshLayout.class);
    target.fileRecyclerView = Utils.findRequiredViewAsType(source, R.id.iv_filerecyclerview, "field 'fileRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleScanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSwipeRefresh = null;
    target.fileRecyclerView = null;
  }
}
