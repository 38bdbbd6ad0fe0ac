/*
 * Connects EditNickNameActivity's bound fields and its clear-click handler to views found under a
 * root view, and detaches them in unbind. The one-argument constructor uses the window's decor
 * view as the root. The two-argument one looks up each required view by id and gives the clear
 * icon a debounced listener that calls onInputClear. unbind nulls the target before clearing
 * anything, so a second call throws.
 */
package com.evnevan.main.mine.editnickname;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnevan.R;
import com.brisafen.support.widget.TitleBar;

public class EditNickNameActivity_ViewBinding implements Unbinder {
  private EditNickNameActivity target;

  /**
   * Kept so that unbind can remove the listener it set on the clear icon.
   */
  private View mIvClearView;

  public EditNickNameActivity_ViewBinding(EditNickNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditNickNameActivity_ViewBinding(final EditNickNameActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.mEtNickName, "field 'mEtNickName'", EditText.class);
    // One lookup serves both the mIvClear field and the onInputClear click handler.
    view = Utils.findRequiredView(source, R.id.mIvClear, "field 'mIvClear' and method 'onInputClear'");
    target.mIvClear = Utils.castView(view, R.id.mIvClear, "field 'mIvClear'", ImageView.class);
    mIvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputClear();
      }
    });
  }

  @Override
  public void unbind() {
    EditNickNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mEtNickName = null;
    target.mIvClear = null;

    mIvClearView.setOnClickListener(null);
    mIvClearView = null;
  }
}
