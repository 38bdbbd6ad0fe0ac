/*
 * Binds the about screen's logo, name, version, machine and privacy-declaration views into fields
 * of AboutActivity and clears them again in unbind. The one-argument constructor searches the
 * activity's window decor view, so the content view must already be set. Each lookup fails at
 * construction if its id is missing or the view has another type.
 */
package com.evnevan.main.mine.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevan.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards means the bindings are cleared.
   */
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.mTvMachine = Utils.findRequiredViewAsType(source, R.id.tv_machine, "field 'mTvMachine'", TextView.class);
    target.mTvPrivacyDeclare = Utils.findRequiredViewAsType(source, R.id.tvPrivacyDeclare, "field 'mTvPrivacyDeclare'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind call throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvName = null;
    target.tvVersion = null;
    target.mTvMachine = null;
    target.mTvPrivacyDeclare = null;
  }
}
