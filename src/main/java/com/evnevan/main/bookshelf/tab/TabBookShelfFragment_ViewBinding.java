/*
 * Connects TabBookShelfFragment to the views of its inflated layout. The constructor looks up each
 * required view in source, stores typed references in the fragment's fields, and attaches
 * debounced click listeners that forward to the fragment's handler methods. unbind is meant to be
 * called once after construction: it nulls those fields, detaches the listeners and drops the
 * stored views, and a second call throws.
 */
package com.evnevan.main.bookshelf.tab;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;
import com.brisafen.support.widget.MySmartRefreshLayout;

public class TabBookShelfFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views; unbind sets it to null, and that null is how a repeated unbind
   * is detected.
   */
  private TabBookShelfFragment target;

  /**
   * Views that carry click listeners, kept so unbind can detach each one; some of them, such as
   * the settings hint, have no matching field on the fragment.
   */
  private View mTvDeleteView;
  private View llMessageView;
  private View hintGoSettingView;
  private View mTvFinishView;
  private View tvAllSelectView;
  private View ivEditView;
  private View layoutSearchView;
  private View layoutEditBookNameView;

  /**
   * Every lookup is required: if source lacks one of the ids, or a view has the wrong type,
   * ButterKnife throws, and the quoted field or method text is used in its message. Binding
   * therefore has to happen after the layout is inflated.
   */
  public TabBookShelfFragment_ViewBinding(final TabBookShelfFragment target, View source) {
    this.target = target;

    target.mRvBookList = Utils.findRequiredViewAsType(source, R.id.mRvBookList, "field 'mRvBookList'", RecyclerView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", ViewGroup.class);
    // One lookup serves both the field and the click handler; castView then checks the type before
    // the fragment keeps the reference.
    View view = Utils.findRequiredView(source, R.id.mTvDelete, "field 'mTvDelete' and method 'onDelete'");
    target.mTvDelete = Utils.castView(view, R.id.mTvDelete, "field 'mTvDelete'", TextView.class);
    mTvDeleteView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // runs onDelete once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete();
      }
    });
    // Bound as a plain View, so no type check is made for the error layout.
    target.mNetError = Utils.findRequiredView(source, R.id.net_error_layout, "field 'mNetError'");
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", MySmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_message, "field 'llMessage' and method 'goLetterDetails'");
    target.llMessage = Utils.castView(view, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
    llMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLetterDetails();
      }
    });
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'ivBanner'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ic_sj_tz, "field 'ivIcon'", ImageView.class);
    target.mLayoutEditHeader = Utils.findRequiredView(source, R.id.layout_edit_header, "field 'mLayoutEditHeader'");
    target.mLayoutShelfHeader = Utils.findRequiredView(source, R.id.layout_shelf_header, "field 'mLayoutShelfHeader'");
    target.mIvEditName = Utils.findRequiredViewAsType(source, R.id.iv_edit_name, "field 'mIvEditName'", ImageView.class);
    target.mTvEditName = Utils.findRequiredViewAsType(source, R.id.tv_edit_book_name, "field 'mTvEditName'", TextView.class);
    // From here on the views only get click handlers and have no fragment field, so the shared
    // local variable is reused and each view is saved only in this binding.
    view = Utils.findRequiredView(source, R.id.hint_go_setting, "method 'goSetting'");
    hintGoSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvFinish, "method 'onFinishedEditing'");
    mTvFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishedEditing();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_select, "method 'onAllSelect'");
    tvAllSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onEdit'");
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_search, "method 'onSearch'");
    layoutSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_edit_book_name, "method 'onEditBookName'");
    layoutEditBookNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditBookName();
      }
    });
  }

  @Override
  public void unbind() {
    TabBookShelfFragment target = this.target;
    // Clearing target before anything else makes this binding spent, so any later unbind call
    // fails here instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvBookList = null;
    target.mLlBottom = null;
    target.mTvDelete = null;
    target.mNetError = null;
    target.mSmartRefreshLayout = null;
    target.llMessage = null;
    target.tvMessage = null;
    target.ivBanner = null;
    target.ivIcon = null;
    target.mLayoutEditHeader = null;
    target.mLayoutShelfHeader = null;
    target.mIvEditName = null;
    target.mTvEditName = null;

    // Removing each anonymous listener breaks its hold on the fragment, so the views no longer
    // keep the fragment reachable.
    mTvDeleteView.setOnClickListener(null);
    mTvDeleteView = null;
    llMessageView.setOnClickListener(null);
    llMessageView = null;
    hintGoSettingView.setOnClickListener(null);
    hintGoSettingView = null;
    mTvFinishView.setOnClickListener(null);
    mTvFinishView = null;
    tvAllSelectView.setOnClickListener(null);
    tvAllSelectView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    layoutSearchView.setOnClickListener(null);
    layoutSearchView = null;
    layoutEditBookNameView.setOnClickListener(null);
    layoutEditBookNameView = null;
  }
}
