/*
 * Connects ConstellationActivity's annotated fields and click methods to the views of its layout.
 * The constructor looks up the recycler, title, finish label and banner container. It keeps the
 * finish and back views and gives each a debounced click listener that calls onFinish or onBack.
 * unbind clears the same fields and listeners and drops the target, and calling it a second time
 * throws.
 */
package cn.rentafen.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.rentafen.R;

public class ConstellationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the already-cleared flag.
   */
  private ConstellationActivity target;

  /**
   * The finish label, kept so unbind can remove its click listener.
   */
  private View view2131231516;

  /**
   * The back arrow, kept for the same reason.
   */
  private View view2131231007;

  @UiThread
  public ConstellationActivity_ViewBinding(ConstellationActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConstellationActivity_ViewBinding(final ConstellationActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_constellation, "field 'recyclerView'", RecyclerView.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'toolBarTitle'", TextView.class);
    // The finish label is both a field and a click target; a missing id or wrong type throws an
    // error quoting this description.
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'onFinish'");
    target.mTvFinish = Utils.castView(view, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    view2131231516 = view;
    // Debounced, so a quick double tap calls onFinish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFinish();
      }
    });
    target.adBannerContainer = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'adBannerContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view2131231007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConstellationActivity target = this.target;
    // Guards against a second unbind, which would find the fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolBarTitle = null;
    target.mTvFinish = null;
    target.adBannerContainer = null;

    view2131231516.setOnClickListener(null);
    view2131231516 = null;
    view2131231007.setOnClickListener(null);
    view2131231007 = null;
  }
}
