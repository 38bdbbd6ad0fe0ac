/*
 * Wires IngotsRechargeActivity to its layout. It looks up the grid, the radio group and the pay
 * button inside a root view, assigns them to the activity's fields and routes pay-button clicks to
 * onRecharge; unbind reverses all of it.
 */
package com.evnevan.main.mine.recharge;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;

public class IngotsRechargeActivity_ViewBinding implements Unbinder {
  private IngotsRechargeActivity target;

  private View mTvPayView;

  public IngotsRechargeActivity_ViewBinding(IngotsRechargeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public IngotsRechargeActivity_ViewBinding(final IngotsRechargeActivity target, View source) {
    this.target = target;

    View view;
    target.mRvRecharge = Utils.findRequiredViewAsType(source, R.id.mRvRecharge, "field 'mRvRecharge'", RecyclerView.class);
    target.mRgPay = Utils.findRequiredViewAsType(source, R.id.mRgPay, "field 'mRgPay'", RadioGroup.class);
    // The pay view is also kept in mTvPayView, so unbind can still detach its listener after the
    // target's field is cleared.
    view = Utils.findRequiredView(source, R.id.mTvPay, "field 'mTvPay' and method 'onRecharge'");
    target.mTvPay = Utils.castView(view, R.id.mTvPay, "field 'mTvPay'", TextView.class);
    mTvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecharge();
      }
    });
  }

  @Override
  public void unbind() {
    IngotsRechargeActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvRecharge = null;
    target.mRgPay = null;
    target.mTvPay = null;

    mTvPayView.setOnClickListener(null);
    mTvPayView = null;
  }
}
