/*
 * Connects a TransCodeWebDialogFragment's view fields to views found in the source layout,
 * attaches two click handlers, and later releases them all. The constructor looks up each required
 * view by id and casts it where a type is given. It keeps the two clicked views in fields so that
 * unbind can detach their listeners. Call unbind only once: it nulls target, so a second call
 * throws IllegalStateException.
 */
package com.evnevan.bookshelf.search.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;

public class TransCodeWebDialogFragment_ViewBinding implements Unbinder {
  /**
   * The target is held until unbind, where its null check is what detects an earlier unbind.
   */
  private TransCodeWebDialogFragment target;

  /**
   * The mQueryMore view, kept so unbind can remove its click listener.
   */
  private View view2131296714;

  /**
   * The iv_add_qun view, kept only for listener removal because it has no field on the target.
   */
  private View view2131296460;

  public TransCodeWebDialogFragment_ViewBinding(final TransCodeWebDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Each quoted description names the field in the error that ButterKnife raises if the id is
    // missing from source.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mLlBottomLoading = Utils.findRequiredViewAsType(source, R.id.ll_bottom_loading, "field 'mLlBottomLoading'", LinearLayout.class);
    target.mLlLoadingView = Utils.findRequiredViewAsType(source, R.id.ll_loading_view, "field 'mLlLoadingView'", LinearLayout.class);
    // Although named like a frame, mFlContent is cast to LinearLayout, so the fl_content view must
    // be a LinearLayout or the cast fails.
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", LinearLayout.class);
    target.vTopRect = Utils.findRequiredView(source, R.id.v_top_rect, "field 'vTopRect'");
    target.mLlContentNullView = Utils.findRequiredViewAsType(source, R.id.ll_content_null, "field 'mLlContentNullView'", LinearLayout.class);
    target.mSpace = Utils.findRequiredView(source, R.id.space, "field 'mSpace'");
    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ViewGroup.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", ViewGroup.class);
    // mIvNoContent is bound as a TextView, not an image view.
    target.mIvNoContent = Utils.findRequiredViewAsType(source, R.id.iv_no_content, "field 'mIvNoContent'", TextView.class);
    // One lookup serves both the field and the click handler, so the description mentions both.
    view = Utils.findRequiredView(source, R.id.mQueryMore, "field 'mQueryMore' and method 'onQueryMore'");
    target.mQueryMore = Utils.castView(view, R.id.mQueryMore, "field 'mQueryMore'", Button.class);
    view2131296714 = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession before
    // calling onQueryMore.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQueryMore();
      }
    });
    // This view gets a click handler but is not stored on the target.
    view = Utils.findRequiredView(source, R.id.iv_add_qun, "method 'onJumpToQQ'");
    view2131296460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJumpToQQ();
      }
    });
  }

  @Override
  public void unbind() {
    TransCodeWebDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind fails at the check above.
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
    target.mIvNoContent = null;
    target.mQueryMore = null;

    // Removing the listeners stops these views from keeping a reference to the fragment after
    // unbind.
    view2131296714.setOnClickListener(null);
    view2131296714 = null;
    view2131296460.setOnClickListener(null);
    view2131296460 = null;
  }
}
