/*
 * Binds CityManagerActivity's views and click handlers to a root view, and clears them again on
 * unbind. The constructor looks up each required view by id, stores it in the activity's field and
 * wires three clickable views to onBack, onAddCity and edit. It keeps those three views so unbind
 * can detach their listeners. unbind may run only once.
 */
package cn.rentafen.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.rentafen.R;
import cn.rentafen.widget.SwipeRefreshLayoutCompat;

public class CityManagerActivity_ViewBinding implements Unbinder {
  private CityManagerActivity target;

  /**
   * The clicked views are kept only so unbind can remove their listeners.
   */
  private View view2131231007;
  private View view2131230814;
  private View view2131230887;

  @UiThread
  public CityManagerActivity_ViewBinding(CityManagerActivity target) {
    // Uses the window's decor view as the root, so every view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityManagerActivity_ViewBinding(final CityManagerActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field when the id or type does not match
    // the layout.
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    target.mIvEditIcon = Utils.findRequiredViewAsType(source, R.id.iv_edit_icon, "field 'mIvEditIcon'", ImageView.class);
    target.mRvCity = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'mRvCity'", RecyclerView.class);
    target.mMainRefresh = Utils.findRequiredViewAsType(source, R.id.main_refresh, "field 'mMainRefresh'", SwipeRefreshLayoutCompat.class);
    target.mNotifyLayout = Utils.findRequiredViewAsType(source, R.id.ll_notify_layout, "field 'mNotifyLayout'", LinearLayout.class);
    target.mFlDividerLayout = Utils.findRequiredViewAsType(source, R.id.divider_layout, "field 'mFlDividerLayout'", FrameLayout.class);
    target.adBottomView = Utils.findRequiredViewAsType(source, R.id.fl_ad_bottom, "field 'adBottomView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view2131231007 = view;
    // The debouncing listener drops clicks that arrive while a click is still being handled, so
    // rapid taps do not run onBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_addCity, "method 'onAddCity'");
    view2131230814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_layout, "method 'edit'");
    view2131230887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CityManagerActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so the activity no longer holds them after unbind.
    target.mTvEdit = null;
    target.mIvEditIcon = null;
    target.mRvCity = null;
    target.mMainRefresh = null;
    target.mNotifyLayout = null;
    target.mFlDividerLayout = null;
    target.adBottomView = null;

    view2131231007.setOnClickListener(null);
    view2131231007 = null;
    view2131230814.setOnClickListener(null);
    view2131230814 = null;
    view2131230887.setOnClickListener(null);
    view2131230887 = null;
  }
}
