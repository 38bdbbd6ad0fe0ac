/*
 * Declares the binding type for the upgrade-version dialog layout. It exposes that layout's views
 * as final fields and holds the bindable view model that subclasses set. All inflate and bind
 * entry points go through ViewDataBinding with R.layout.app_updater_dialog_upgrade_version. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.dalletia.app.updater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalletia.app.updater.R;
import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM;

public abstract class AppUpdaterDialogUpgradeVersionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final ConstraintLayout layoutDialog;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final View vBottomBg;

  @NonNull
  public final View vBottomBgMargin;

  @NonNull
  public final View vPadding;

  /**
   * Written by the subclass's setViewModel and returned as-is by getViewModel; it may be null.
   */
  @Bindable
  protected BaseUpgradeVersionVM mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks.
   */
  protected AppUpdaterDialogUpgradeVersionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivTop, ConstraintLayout layoutDialog, TextView tvTitle,
      TextView tvVersion, View vBottomBg, View vBottomBgMargin, View vPadding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTop = ivTop;
    this.layoutDialog = layoutDialog;
    this.tvTitle = tvTitle;
    this.tvVersion = tvVersion;
    this.vBottomBg = vBottomBg;
    this.vBottomBgMargin = vBottomBgMargin;
    this.vPadding = vPadding;
  }

  public abstract void setViewModel(@Nullable BaseUpgradeVersionVM viewModel);

  @Nullable
  public BaseUpgradeVersionVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AppUpdaterDialogUpgradeVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppUpdaterDialogUpgradeVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppUpdaterDialogUpgradeVersionBinding>inflateInternal(inflater, R.layout.app_updater_dialog_upgrade_version, root, attachToRoot, component);
  }

  @NonNull
  public static AppUpdaterDialogUpgradeVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppUpdaterDialogUpgradeVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root view itself.
    return ViewDataBinding.<AppUpdaterDialogUpgradeVersionBinding>inflateInternal(inflater, R.layout.app_updater_dialog_upgrade_version, null, false, component);
  }

  @NonNull
  public static AppUpdaterDialogUpgradeVersionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppUpdaterDialogUpgradeVersionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding found for the view belongs to this layout.
    return (AppUpdaterDialogUpgradeVersionBinding)bind(component, view, R.layout.app_updater_dialog_upgrade_version);
  }
}
