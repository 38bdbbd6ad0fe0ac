/*
 * Binds the views of TransCodeWebDialogFragment and releases them again. The constructor looks up
 * ten required views from the source view into the fragment's fields and wires the tv_ok view to
 * the fragment's onClick. unbind reverses both and may be called only once.
 */
package com.evnevan.main.bookshelf.search.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;

public class TransCodeWebDialogFragment_ViewBinding implements Unbinder {
  private TransCodeWebDialogFragment target;

  /**
   * Holds the tv_ok view so that unbind can remove the click listener the constructor set on it.
   */
  private View view7f0907ba;

  public TransCodeWebDialogFragment_ViewBinding(final TransCodeWebDialogFragment target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mLlBottomLoading = Utils.findRequiredViewAsType(source, R.id.ll_bottom_loading, "field 'mLlBottomLoading'", LinearLayout.class);
    target.mLlLoadingView = Utils.findRequiredViewAsType(source, R.id.ll_loading_view, "field 'mLlLoadingView'", LinearLayout.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", LinearLayout.class);
    target.vTopRect = Utils.findRequiredView(source, R.id.v_top_rect, "field 'vTopRect'");
    target.mLlContentNullView = Utils.findRequiredViewAsType(source, R.id.ll_content_null, "field 'mLlContentNullView'", LinearLayoutCompat.class);
    target.mSpace = Utils.findRequiredView(source, R.id.space, "field 'mSpace'");
    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ViewGroup.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", ViewGroup.class);
    // Each lookup is required: ButterKnife's Utils throws IllegalStateException if the id is
    // missing from the layout, and the message names the field or method.
    View view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    view7f0907ba = view;
    // The debouncing listener drops further clicks until its reset runs on a later main-thread
    // pass, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    TransCodeWebDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRvList = null;
    target.mLlBottomLoading = null;
    target.mLlLoadingView = null;
    target.mFlContent = null;
    target.vTopRect = null;
    target.mLlContentNullView = null;
    target.mSpace = null;
    target.mClRoot = null;
    target.mLlRoot = null;

    // Removing the listener before dropping the reference stops the view from keeping the fragment
    // reachable through the anonymous listener.
    view7f0907ba.setOnClickListener(null);
    view7f0907ba = null;
  }
}
