/*
 * Binds the activity's two input fields and two clickable labels by id, attaches debounced click
 * listeners that call onGetVerifyCode and onBindPhone, and undoes all of this in unbind. Each
 * lookup requires the view to exist with the expected type, so a missing or mistyped id fails as
 * soon as the binding is constructed. The clickable views are kept in fields so unbind can detach
 * their listeners.
 */
package com.evnevan.main.mine.bindphone;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View getVerifyCodeView;
  private View confirmView;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.mEtPhone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.mEtGetCaptcha, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mTvGetVerifyCode, "field 'mTvGetVerifyCode' and method 'onGetVerifyCode'");
    target.mTvGetVerifyCode = Utils.castView(view, R.id.mTvGetVerifyCode, "field 'mTvGetVerifyCode'", TextView.class);
    getVerifyCodeView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetVerifyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvConfirm, "field 'mTvConfirm' and method 'onBindPhone'");
    target.mTvConfirm = Utils.castView(view, R.id.mTvConfirm, "field 'mTvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindPhone();
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvGetVerifyCode = null;
    target.mTvConfirm = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it alive.
    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
