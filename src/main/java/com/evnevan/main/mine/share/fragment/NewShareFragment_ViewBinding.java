/*
 * Connects the share fragment's layout views to its fields and sends clicks on the copy, save and
 * link views to onCopy, onSave and onCopyLink. The constructor sets every field and listener, and
 * unbind undoes them and may run only once per instance.
 */
package com.evnevan.main.mine.share.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;

public class NewShareFragment_ViewBinding implements Unbinder {
  private NewShareFragment target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View viewCopyQr;

  private View viewSave;

  private View viewLink;

  public NewShareFragment_ViewBinding(NewShareFragment target, View source) {
    this.target = target;

    // Required lookups fail at once if the id is absent or the view has the wrong type, and the
    // error message names the field.
    target.mImgQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'mImgQrCode'", ImageView.class);
    target.mTvQr = Utils.findRequiredViewAsType(source, R.id.tv_qr, "field 'mTvQr'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_copy_qr, "field 'mTvCopy' and method 'onCopy'");
    target.mTvCopy = Utils.castView(view, R.id.tv_copy_qr, "field 'mTvCopy'", TextView.class);
    viewCopyQr = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onSave'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_link, "field 'mTvLink' and method 'onCopyLink'");
    target.mTvLink = Utils.castView(view, R.id.tv_link, "field 'mTvLink'", TextView.class);
    viewLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyLink();
      }
    });
    target.mEtQr = Utils.findRequiredViewAsType(source, R.id.et_qr, "field 'mEtQr'", TextView.class);
    target.mTvPeoples = Utils.findRequiredViewAsType(source, R.id.tv_reward_people_value, "field 'mTvPeoples'", TextView.class);
    target.mTvDays = Utils.findRequiredViewAsType(source, R.id.tv_days_value, "field 'mTvDays'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_free_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    NewShareFragment target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's view references. The listeners are cleared next so
    // the views stop holding the fragment through their anonymous listeners.
    target.mImgQrCode = null;
    target.mTvQr = null;
    target.mTvCopy = null;
    target.mTvSave = null;
    target.mTvLink = null;
    target.mEtQr = null;
    target.mTvPeoples = null;
    target.mTvDays = null;
    target.mTvTime = null;

    viewCopyQr.setOnClickListener(null);
    viewCopyQr = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewLink.setOnClickListener(null);
    viewLink = null;
  }
}
