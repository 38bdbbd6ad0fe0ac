package cn.rentafen.mvp;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.rentafen.R;

/**
 * Binds a NetWorkMvpActivity's loading and error panels from a view tree and routes retry clicks
 * to its loadData. unbind undoes all of it.
 */
public class NetWorkMvpActivity_ViewBinding implements Unbinder {
  private NetWorkMvpActivity target;

  private View retryView;

  @UiThread
  public NetWorkMvpActivity_ViewBinding(NetWorkMvpActivity target) {
    // Without an explicit source, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetWorkMvpActivity_ViewBinding(final NetWorkMvpActivity target, View source) {
    this.target = target;

    View view;
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.fl_loading_layout, "field 'mLoadingLayout'", FrameLayout.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.fl_error_layout, "field 'mErrorLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_retry, "method 'loadData'");
    retryView = view;
    // The debouncing listener keeps rapid repeated taps from each starting a reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadData();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetWorkMvpActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLayout = null;
    target.mErrorLayout = null;

    // Removing the listener drops the click handler's reference to the activity.
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
