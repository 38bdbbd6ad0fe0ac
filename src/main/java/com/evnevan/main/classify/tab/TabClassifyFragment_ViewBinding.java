/*
 * Connects TabClassifyFragment's annotated fields and click handlers to views in its layout, and
 * undoes this on unbind. The constructor looks up each required view by id, failing with the field
 * or method name in the message if a view is absent. It attaches debounced click listeners that
 * call onSearch and goSetting. unbind clears the fields and detaches both listeners, and may run
 * only once.
 */
package com.evnevan.main.classify.tab;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;
import com.brisafen.support.widget.MySmartRefreshLayout;

public class TabClassifyFragment_ViewBinding implements Unbinder {
  private TabClassifyFragment target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View view7f0904fa;

  private View view7f0901b5;

  public TabClassifyFragment_ViewBinding(final TabClassifyFragment target, View source) {
    this.target = target;

    View view;
    target.mRvClassifyList = Utils.findRequiredViewAsType(source, R.id.classify_recycle, "field 'mRvClassifyList'", RecyclerView.class);
    target.mRvBookList = Utils.findRequiredViewAsType(source, R.id.data_recycle, "field 'mRvBookList'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", MySmartRefreshLayout.class);
    target.mNetErrorView = Utils.findRequiredView(source, R.id.net_error_layout, "field 'mNetErrorView'");
    view = Utils.findRequiredView(source, R.id.mItvSearch, "method 'onSearch'");
    view7f0904fa = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap does not call onSearch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.hint_go_setting, "method 'goSetting'");
    view7f0901b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSetting();
      }
    });
  }

  @Override
  public void unbind() {
    TabClassifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind fail instead of touching released views.
    this.target = null;

    target.mRvClassifyList = null;
    target.mRvBookList = null;
    target.mSmartRefreshLayout = null;
    target.mNetErrorView = null;

    view7f0904fa.setOnClickListener(null);
    view7f0904fa = null;
    view7f0901b5.setOnClickListener(null);
    view7f0901b5 = null;
  }
}
