/*
 * Binds the activity_txt_replace layout to four typed view fields: a toolbar view, a
 * LinearLayoutCompat, a RelativeLayout container and a RecyclerView. The static inflate overloads
 * inflate that layout and return its binding, and bind wraps a view already inflated from it. The
 * overloads without a component argument pass DataBindingUtil's default component to the
 * deprecated ones that take it explicitly.
 */
package com.evnevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evnevan.R;

public abstract class ActivityTxtReplaceBinding extends ViewDataBinding {
  @NonNull
  public final View layoutToolbar;

  @NonNull
  public final LinearLayoutCompat llAddReplace;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RecyclerView rvTxtReplace;

  /**
   * Keeps the child views handed in by a subclass, so callers reach them through fields instead of
   * findViewById; the root and local field count go on to ViewDataBinding.
   */
  protected ActivityTxtReplaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View layoutToolbar, LinearLayoutCompat llAddReplace, RelativeLayout rlContainer,
      RecyclerView rvTxtReplace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutToolbar = layoutToolbar;
    this.llAddReplace = llAddReplace;
    this.rlContainer = rlContainer;
    this.rvTxtReplace = rvTxtReplace;
  }

  @NonNull
  public static ActivityTxtReplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Use this form to choose the parent and whether the inflated root is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTxtReplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_txt_replace and returns the binding created for
    // that layout id.
    return ViewDataBinding.<ActivityTxtReplaceBinding>inflateInternal(inflater, R.layout.activity_txt_replace, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTxtReplaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTxtReplaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root has no parent and the
    // caller must attach it, for example with setContentView.
    return ViewDataBinding.<ActivityTxtReplaceBinding>inflateInternal(inflater, R.layout.activity_txt_replace, null, false, component);
  }

  public static ActivityTxtReplaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTxtReplaceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from activity_txt_replace, because the
    // binding is looked up by that layout id.
    return (ActivityTxtReplaceBinding)bind(component, view, R.layout.activity_txt_replace);
  }
}
