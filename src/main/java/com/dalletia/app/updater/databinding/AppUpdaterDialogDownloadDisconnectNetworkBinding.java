/*
 * Binds the dialog layout app_updater_dialog_download_disconnect_network to a BaseUpgradeVersionVM
 * through Android data binding. The static inflate and bind methods pass that layout resource id
 * to ViewDataBinding. ViewDataBinding builds a concrete subclass and passes the views it finds
 * into the protected constructor, where they become final fields. Callers then supply the view
 * model through the abstract setViewModel. getViewModel reads back the protected field that the
 * subclass writes.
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
public abstract class AppUpdaterDialogDownloadDisconnectNetworkBinding extends ViewDataBinding {
  @NonNull
  public final Group groupUpgradeDownloadComplete;

  @NonNull
  public final TextView tvDownloadDisconnectNetworkCancel;

  @NonNull
  public final TextView tvDownloadDisconnectNetworkDesc;

  @NonNull
  public final TextView tvDownloadDisconnectNetworkSetting;

  @NonNull
  public final TextView tvDownloadDisconnectNetworkTitle;

  @Bindable
  protected BaseUpgradeVersionVM mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks. The
   * view arguments arrive already cast and are stored unchanged.
   */
  protected AppUpdaterDialogDownloadDisconnectNetworkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group groupUpgradeDownloadComplete,
      TextView tvDownloadDisconnectNetworkCancel, TextView tvDownloadDisconnectNetworkDesc,
      TextView tvDownloadDisconnectNetworkSetting, TextView tvDownloadDisconnectNetworkTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupUpgradeDownloadComplete = groupUpgradeDownloadComplete;
    this.tvDownloadDisconnectNetworkCancel = tvDownloadDisconnectNetworkCancel;
    this.tvDownloadDisconnectNetworkDesc = tvDownloadDisconnectNetworkDesc;
    this.tvDownloadDisconnectNetworkSetting = tvDownloadDisconnectNetworkSetting;
    this.tvDownloadDisconnectNetworkTitle = tvDownloadDisconnectNetworkTitle;
  }

  /**
   * This is abstract because storing the model must also mark bindings dirty and schedule a
   * rebind, which the subclass does.
   */
  public abstract void setViewModel(@Nullable BaseUpgradeVersionVM viewModel);

  @Nullable
  public BaseUpgradeVersionVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AppUpdaterDialogDownloadDisconnectNetworkBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with whatever default component DataBindingUtil
    // currently holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppUpdaterDialogDownloadDisconnectNetworkBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root. When it is false, root only
    // supplies layout parameters for the new view.
    return (AppUpdaterDialogDownloadDisconnectNetworkBinding)ViewDataBinding.<AppUpdaterDialogDownloadDisconnectNetworkBinding>inflateInternal(inflater, R.layout.app_updater_dialog_download_disconnect_network, root, attachToRoot, component);
  }

  @NonNull
  public static AppUpdaterDialogDownloadDisconnectNetworkBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppUpdaterDialogDownloadDisconnectNetworkBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view is not attached to
    // any parent.
    return (AppUpdaterDialogDownloadDisconnectNetworkBinding)ViewDataBinding.<AppUpdaterDialogDownloadDisconnectNetworkBinding>inflateInternal(inflater, R.layout.app_updater_dialog_download_disconnect_network, null, false, component);
  }

  public static AppUpdaterDialogDownloadDisconnectNetworkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppUpdaterDialogDownloadDisconnectNetworkBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to build around an existing view hierarchy
    // instead of inflating a new one.
    return (AppUpdaterDialogDownloadDisconnectNetworkBinding)bind(component, view, R.layout.app_updater_dialog_download_disconnect_network);
  }
}
