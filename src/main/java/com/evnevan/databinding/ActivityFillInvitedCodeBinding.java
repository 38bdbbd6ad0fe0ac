/*
 * Keeps the three views of the activity_fill_invited_code layout, an edit field, a back image and
 * a submit text view, as final fields assigned once in the constructor. inflate creates the layout
 * through inflateInternal, and bind attaches to a layout already inflated. Every overload without
 * a component passes DataBindingUtil.getDefaultComponent() to its deprecated twin.
 */
package com.evnevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evnevan.R;

public abstract class ActivityFillInvitedCodeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText etFillInvitedCode;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView tvSubmit;

  /**
   * The arguments are stored as passed, and _bindingComponent, _root and _localFieldCount go to
   * ViewDataBinding unchanged.
   */
  protected ActivityFillInvitedCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatEditText etFillInvitedCode, AppCompatImageView ivBack,
      AppCompatTextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etFillInvitedCode = etFillInvitedCode;
    this.ivBack = ivBack;
    this.tvSubmit = tvSubmit;
  }

  @NonNull
  public static ActivityFillInvitedCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFillInvitedCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root; with false, root is used for
    // layout params only.
    return ViewDataBinding.<ActivityFillInvitedCodeBinding>inflateInternal(inflater, R.layout.activity_fill_invited_code, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFillInvitedCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFillInvitedCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the layout comes back unattached, and its root gets no layout params from
    // a parent.
    return ViewDataBinding.<ActivityFillInvitedCodeBinding>inflateInternal(inflater, R.layout.activity_fill_invited_code, null, false, component);
  }

  public static ActivityFillInvitedCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFillInvitedCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from activity_fill_invited_code.
    return (ActivityFillInvitedCodeBinding)bind(component, view, R.layout.activity_fill_invited_code);
  }
}
