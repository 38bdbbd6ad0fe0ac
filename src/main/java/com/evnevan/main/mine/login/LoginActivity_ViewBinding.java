/*
 * Binds LoginActivity's annotated fields to views found under a root view and wires three click
 * handlers to its methods; unbind reverses all of it. The one-argument constructor uses the
 * activity window's decor view as that root. Each click goes through a DebouncingOnClickListener
 * before reaching the activity. The view7f090525, view7f0907a9 and view7f0901e2 fields keep the
 * clickable views, so unbind can remove their listeners.
 */
package com.evnevan.main.mine.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;
import com.brisafen.support.widget.TitleBar;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Holds the get-code view so its listener can be cleared in unbind; the next two fields do the
   * same for the login and close views.
   */
  private View view7f090525;

  private View view7f0907a9;

  private View view7f0901e2;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Lookups throw when a required id is missing, so the activity's layout must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.mEtPhone, "field 'mEtPhone'", EditText.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.mEtVerifyCode, "field 'mEtVerifyCode'", EditText.class);
    target.mTvPrivacyDeclare = Utils.findRequiredViewAsType(source, R.id.tv_privacy_declare, "field 'mTvPrivacyDeclare'", TextView.class);
    // One lookup serves both the field and the click method, and the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.mTvGetVerifyCode, "field 'mTvGetCaptcha' and method 'onGetVerifyCode'");
    target.mTvGetCaptcha = Utils.castView(view, R.id.mTvGetVerifyCode, "field 'mTvGetCaptcha'", TextView.class);
    view7f090525 = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not request two
    // codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onGetVerifyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onLogin'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    view7f0907a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onLogin();
      }
    });
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mRvThirdLogin = Utils.findRequiredViewAsType(source, R.id.mRvThirdLogin, "field 'mRvThirdLogin'", RecyclerView.class);
    target.mTvTitleLevelOne = Utils.findRequiredViewAsType(source, R.id.tv_title_level_one, "field 'mTvTitleLevelOne'", TextView.class);
    // The close view has only a click method and no field, so view7f0901e2 is its only reference.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onFinish'");
    view7f0901e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views after unbinding.
    target.mEtPhone = null;
    target.mEtVerifyCode = null;
    target.mTvPrivacyDeclare = null;
    target.mTvGetCaptcha = null;
    target.mTvLogin = null;
    target.mTitleBar = null;
    target.mRvThirdLogin = null;
    target.mTvTitleLevelOne = null;

    // Removing the listeners stops these views from calling back into the activity once it is
    // unbound.
    view7f090525.setOnClickListener(null);
    view7f090525 = null;
    view7f0907a9.setOnClickListener(null);
    view7f0907a9 = null;
    view7f0901e2.setOnClickListener(null);
    view7f0901e2 = null;
  }
}
