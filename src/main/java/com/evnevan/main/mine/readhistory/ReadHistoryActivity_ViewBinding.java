/*
 * Connects ReadHistoryActivity to its layout. The constructor finds each required view under a
 * source view, casts it and stores it in the activity's fields. It also attaches click listeners
 * to four views that forward to onDelete, onEdit, onAllSelect and onBack. The clickable views are
 * kept here so that unbind can detach their listeners and null every bound field. unbind may be
 * called once; a second call throws.
 */
package com.evnevan.main.mine.readhistory;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.evnevan.R;
import com.brisafen.support.widget.MySmartRefreshLayout;
import com.brisafen.support.widget.NoScrollViewPager;
import com.brisafen.support.widget.TitleBar;

public class ReadHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is also the marker that tells a second unbind to fail.
   */
  private ReadHistoryActivity target;

  /**
   * This field and the three below hold the clicked views only so unbind can remove their
   * listeners later.
   */
  private View view2131297571;

  private View view2131296464;

  private View view2131298105;

  private View view2131296775;

  public ReadHistoryActivity_ViewBinding(ReadHistoryActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ReadHistoryActivity_ViewBinding(final ReadHistoryActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view is of another type; the quoted
    // text names the field for that error.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.mRv, "field 'mRv'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", MySmartRefreshLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    // The view is looked up once and serves both as the mTvDelete field and as the holder of the
    // onDelete click listener.
    view = Utils.findRequiredView(source, R.id.mTvDelete, "field 'mTvDelete' and method 'onDelete'");
    target.mTvDelete = Utils.castView(view, R.id.mTvDelete, "field 'mTvDelete'", TextView.class);
    view2131297571 = view;
    // ButterKnife's debouncing listener drops a click that follows another before the first is
    // dispatched, so a fast double tap runs onDelete once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete();
      }
    });
    target.mllBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mllBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_edit, "field 'mEdit' and method 'onEdit'");
    target.mEdit = Utils.castView(view, R.id.bt_edit, "field 'mEdit'", ImageView.class);
    view2131296464 = view;
    // Debounced as well, so a double tap cannot flip edit mode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdit();
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", NoScrollViewPager.class);
    // tv_all_select and iv_exit are only click sources and get no field on the activity.
    view = Utils.findRequiredView(source, R.id.tv_all_select, "method 'onAllSelect'");
    view2131298105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_exit, "method 'onBack'");
    view2131296775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    ReadHistoryActivity target = this.target;
    // Fails fast on a repeated unbind instead of touching fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity methods must cope with null views, as showDeleteNum does.
    target.mRv = null;
    target.mSmartRefreshLayout = null;
    target.mTitleBar = null;
    target.mTvDelete = null;
    target.mllBottom = null;
    target.mEdit = null;
    target.mTabLayout = null;
    target.mVp = null;

    // Removing each listener releases the reference it holds to the activity.
    view2131297571.setOnClickListener(null);
    view2131297571 = null;
    view2131296464.setOnClickListener(null);
    view2131296464 = null;
    view2131298105.setOnClickListener(null);
    view2131298105 = null;
    view2131296775.setOnClickListener(null);
    view2131296775 = null;
  }
}
