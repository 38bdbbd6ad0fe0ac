/*
 * Binds FeedBackActivity's QR code image field and hooks both the QR image and the add-group text
 * to onJumpToQQ with debounced click listeners, then undoes this in unbind. The one-argument
 * constructor searches from the window's decor view. unbind nulls the target before clearing the
 * field and listeners, so calling it twice throws.
 */
package com.evnevan.main.mine.feedback;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View mQqQrcodeView;

  /**
   * The add-group text has no field on the activity, so it is kept here only so unbind can remove
   * its listener.
   */
  private View mAddGroupView;

  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_qq_qrcode, "field 'ivQqQrcode' and method 'onJumpToQQ'");
    target.ivQqQrcode = Utils.castView(view, R.id.iv_qq_qrcode, "field 'ivQqQrcode'", ImageView.class);
    mQqQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJumpToQQ();
      }
    });
    // The local view variable can be reused because the QR view is already saved in mQqQrcodeView.
    view = Utils.findRequiredView(source, R.id.tv_add_group, "method 'onJumpToQQ'");
    mAddGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJumpToQQ();
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQqQrcode = null;

    mQqQrcodeView.setOnClickListener(null);
    mQqQrcodeView = null;
    mAddGroupView.setOnClickListener(null);
    mAddGroupView = null;
  }
}
