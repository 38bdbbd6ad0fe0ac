/*
 * Binds the bookshelf fragment's views and click handlers from an inflated root view, and later
 * removes those bindings. The constructor finds each required view by id and casts it to the type
 * of the fragment field it fills. For eight of those views it also installs a click listener that
 * calls a fragment method, and it keeps each of those eight views in a field here. unbind uses
 * those fields to detach the listeners, nulls the fragment's view fields, and may run only once
 * per binding.
 */
package com.evnevan.bookshelf.tab;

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
import com.evnevan.support.widget.TextSwitcherView;
import com.brisafen.support.widget.MySmartRefreshLayout;

public class TabBookShelfFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and click callbacks; unbind sets it to null, and that null is
   * how a second unbind call is detected.
   */
  private TabBookShelfFragment target;

  /**
   * This field and the seven View fields after it hold only the views that got a click listener,
   * so that unbind can remove those listeners again.
   */
  private View tvFinishView;

  private View tvDeleteView;

  private View tvAllSelectView;

  private View llMessageView;

  private View hintGoSettingView;

  private View ivEditView;

  private View layoutSearchView;

  private View layoutEditBookNameView;

  /**
   * source is the root view that every lookup searches; each description string names the field
   * and/or method bound to that id, so a missing or mistyped view can be reported by name.
   */
  public TabBookShelfFragment_ViewBinding(final TabBookShelfFragment target, View source) {
    this.target = target;

    View view;
    target.mRvBookList = Utils.findRequiredViewAsType(source, R.id.mRvBookList, "field 'mRvBookList'", RecyclerView.class);
    // One lookup supplies both the typed field and the click target, so mTvEditFinish and
    // tvFinishView refer to the same view object.
    view = Utils.findRequiredView(source, R.id.mTvFinish, "field 'mTvEditFinish' and method 'onFinishedEditing'");
    target.mTvEditFinish = Utils.castView(view, R.id.mTvFinish, "field 'mTvEditFinish'", TextView.class);
    tvFinishView = view;
    // DebouncingOnClickListener filters out repeated clicks that arrive in quick succession, so a
    // fast double tap runs onFinishedEditing once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishedEditing();
      }
    });
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.mTvDelete, "field 'mTvDelete' and method 'onDelete'");
    target.mTvDelete = Utils.castView(view, R.id.mTvDelete, "field 'mTvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_select, "field 'mTvSelectAll' and method 'onAllSelect'");
    target.mTvSelectAll = Utils.castView(view, R.id.tv_all_select, "field 'mTvSelectAll'", TextView.class);
    tvAllSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllSelect();
      }
    });
    // mNetError is stored as a plain View with no cast, so any view type at this id is accepted.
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
    // The view at R.id.ll_banner must be an ImageView, or the typed lookup fails while the
    // fragment is being bound.
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'ivBanner'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ic_sj_tz, "field 'ivIcon'", ImageView.class);
    target.textSwitcherView = Utils.findRequiredViewAsType(source, R.id.text_switcher_view, "field 'textSwitcherView'", TextSwitcherView.class);
    target.mLayoutEditHeader = Utils.findRequiredView(source, R.id.layout_edit_header, "field 'mLayoutEditHeader'");
    target.mLayoutShelfHeader = Utils.findRequiredView(source, R.id.layout_shelf_header, "field 'mLayoutShelfHeader'");
    target.mIvEditName = Utils.findRequiredViewAsType(source, R.id.iv_edit_name, "field 'mIvEditName'", ImageView.class);
    target.mTvEditName = Utils.findRequiredViewAsType(source, R.id.tv_edit_book_name, "field 'mTvEditName'", TextView.class);
    // hint_go_setting gets a click handler only; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.hint_go_setting, "method 'goSetting'");
    hintGoSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSetting();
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
    // A second unbind finds target already null and throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fragment's fields, and the local copy is used for the remaining
    // steps.
    this.target = null;

    target.mRvBookList = null;
    target.mTvEditFinish = null;
    target.mLlBottom = null;
    target.mTvDelete = null;
    target.mTvSelectAll = null;
    target.mNetError = null;
    target.mSmartRefreshLayout = null;
    target.llMessage = null;
    target.tvMessage = null;
    target.ivBanner = null;
    target.ivIcon = null;
    target.textSwitcherView = null;
    target.mLayoutEditHeader = null;
    target.mLayoutShelfHeader = null;
    target.mIvEditName = null;
    target.mTvEditName = null;

    // Removing each listener drops the anonymous listener that refers to the fragment, so the
    // views no longer call back into it after unbind.
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvAllSelectView.setOnClickListener(null);
    tvAllSelectView = null;
    llMessageView.setOnClickListener(null);
    llMessageView = null;
    hintGoSettingView.setOnClickListener(null);
    hintGoSettingView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    layoutSearchView.setOnClickListener(null);
    layoutSearchView = null;
    layoutEditBookNameView.setOnClickListener(null);
    layoutEditBookNameView = null;
  }
}
