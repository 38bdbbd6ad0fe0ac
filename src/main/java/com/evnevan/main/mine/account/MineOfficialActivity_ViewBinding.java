/*
 * Binds MineOfficialActivity's title bar field and sends clicks on the copy view to the activity's
 * onClick through a debouncing listener. unbind clears the field, detaches the listener and drops
 * the stored view, and throws if it is called a second time.
 */
package com.evnevan.main.mine.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisafen.support.widget.TitleBar;
import com.evnevan.R;

public class MineOfficialActivity_ViewBinding implements Unbinder {
  private MineOfficialActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View view2131298050;

  public MineOfficialActivity_ViewBinding(MineOfficialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineOfficialActivity_ViewBinding(final MineOfficialActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onClick'");
    view2131298050 = view;
    // Debouncing collapses rapid repeated taps into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineOfficialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;

    view2131298050.setOnClickListener(null);
    view2131298050 = null;
  }
}
