/*
 * Binds the dialog layout app_updater_dialog_download_no_network to a BaseUpgradeVersionVM through
 * Android data binding. The static inflate and bind methods pass that layout id to
 * ViewDataBinding. ViewDataBinding creates the concrete subclass and hands its Group and three
 * TextViews to the protected constructor. The view model is set through the abstract setViewModel
 * and read back by getViewModel from the protected field.
 */
package com.dalletia.app.updater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalletia.app.updater.R;
import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM;

@SuppressWarnings("unchecked")
public abstract class AppUpdaterDialogDownloadNoNetworkBinding extends ViewDataBinding {
  @NonNull
  public final Group groupUpgradeDownloadComplete;

  @NonNull
  public final TextView tvDownloadNoNetworkDesc;

  @NonNull
  public final TextView tvDownloadNoNetworkRetry;

  @NonNull
  public final TextView tvDownloadNoNetworkTitle;

  /**
   * The subclass writes this field when the model is set, and getViewModel returns it, so it is
   * null until then.
   */
  @Bindable
  protected BaseUpgradeVersionVM mViewModel;

  /**
   * _localFieldCount sizes the library's table of observed fields. The views are stored as given.
   */
  protected AppUpdaterDialogDownloadNoNetworkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group groupUpgradeDownloadComplete, TextView tvDownloadNoNetworkDesc,
      TextView tvDownloadNoNetworkRetry, TextView tvDownloadNoNetworkTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupUpgradeDownloadComplete = groupUpgradeDownloadComplete;
    this.tvDownloadNoNetworkDesc = tvDownloadNoNetworkDesc;
    this.tvDownloadNoNetworkRetry = tvDownloadNoNetworkRetry;
    this.tvDownloadNoNetworkTitle = tvDownloadNoNetworkTitle;
  }

  public abstract void setViewModel(@Nullable BaseUpgradeVersionVM viewModel);

  @Nullable
  public BaseUpgradeVersionVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AppUpdaterDialogDownloadNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls through to the four-argument form using the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppUpdaterDialogDownloadNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters for the inflated view. With
    // true, the view is also added to root.
    return (AppUpdaterDialogDownloadNoNetworkBinding)ViewDataBinding.<AppUpdaterDialogDownloadNoNetworkBinding>inflateInternal(inflater, R.layout.app_updater_dialog_download_no_network, root, attachToRoot, component);
  }

  @NonNull
  public static AppUpdaterDialogDownloadNoNetworkBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppUpdaterDialogDownloadNoNetworkBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false leaves the new root view detached.
    return (AppUpdaterDialogDownloadNoNetworkBinding)ViewDataBinding.<AppUpdaterDialogDownloadNoNetworkBinding>inflateInternal(inflater, R.layout.app_updater_dialog_download_no_network, null, false, component);
  }

  public static AppUpdaterDialogDownloadNoNetworkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppUpdaterDialogDownloadNoNetworkBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an already inflated view rather than inflating one, using the layout id to choose the
    // binding.
    return (AppUpdaterDialogDownloadNoNetworkBinding)bind(component, view, R.layout.app_updater_dialog_download_no_network);
  }
}
