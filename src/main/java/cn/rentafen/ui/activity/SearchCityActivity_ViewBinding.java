/*
 * Binds the views of SearchCityActivity by resource id into its fields and routes four clicks to
 * its handler methods, holding the clicked views so unbind can undo both. The constructor taking a
 * View does the work; the single-argument one uses the activity's decor view as the root. unbind
 * is meant to run once, after which the activity's bound fields are null.
 */
package cn.rentafen.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.rentafen.R;

public class SearchCityActivity_ViewBinding implements Unbinder {
  private SearchCityActivity target;

  private View view2131231014;

  private View view2131231007;

  private View view2131231529;

  private View view2131231527;

  @UiThread
  public SearchCityActivity_ViewBinding(SearchCityActivity target) {
    // The decor view holds the whole window, so every id in the activity's layout is found below
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCityActivity_ViewBinding(final SearchCityActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing or the view has another type, naming the
    // field in its message.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    // The delete icon is both a field and a click target, so it is looked up once and used for
    // both.
    view = Utils.findRequiredView(source, R.id.iv_delete_icon, "field 'mIvDelete' and method 'onDelete'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete_icon, "field 'mIvDelete'", ImageView.class);
    // Keeping the view lets unbind remove its listener later.
    view2131231014 = view;
    // The debouncing listener drops repeat clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete();
      }
    });
    target.mRvSearchDetail = Utils.findRequiredViewAsType(source, R.id.rv_search_detail, "field 'mRvSearchDetail'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.fl_loading_layout, "field 'mLoadingLayout'", FrameLayout.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.fl_error_layout, "field 'mErrorLayout'", FrameLayout.class);
    // Back has no field, only a click binding.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view2131231007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onSearch'");
    view2131231529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retry, "method 'onRetry'");
    view2131231527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCityActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views the activity held.
    target.mEtSearch = null;
    target.mIvDelete = null;
    target.mRvSearchDetail = null;
    target.mLoadingLayout = null;
    target.mErrorLayout = null;

    // Listeners are removed before the references are dropped, so no click reaches the released
    // activity.
    view2131231014.setOnClickListener(null);
    view2131231014 = null;
    view2131231007.setOnClickListener(null);
    view2131231007 = null;
    view2131231529.setOnClickListener(null);
    view2131231529 = null;
    view2131231527.setOnClickListener(null);
    view2131231527 = null;
  }
}
