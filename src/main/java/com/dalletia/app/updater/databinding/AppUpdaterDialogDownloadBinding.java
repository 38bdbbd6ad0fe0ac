/*
 * Declares the binding for the download-progress dialog layout. It exposes a Group for the
 * download section, a ProgressBar and two TextViews for progress and speed text, all set once in
 * the constructor. Instances come from inflate or bind, which all reach ViewDataBinding with
 * R.layout.app_updater_dialog_download. A BaseUpgradeVersionVM is then supplied through
 * setViewModel, and the subclass implementation drives these four views from that model's
 * LiveData.
 */
package com.dalletia.app.updater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalletia.app.updater.R;
import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM;

public abstract class AppUpdaterDialogDownloadBinding extends ViewDataBinding {
  @NonNull
  public final Group groupUpgradeDownload;

  @NonNull
  public final ProgressBar progressUpgradeDownloadBar;

  @NonNull
  public final TextView tvUpgradeDownloadProgress;

  @NonNull
  public final TextView tvUpgradeDownloadSpeed;

  @Bindable
  protected BaseUpgradeVersionVM mViewModel;

  protected AppUpdaterDialogDownloadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group groupUpgradeDownload, ProgressBar progressUpgradeDownloadBar,
      TextView tvUpgradeDownloadProgress, TextView tvUpgradeDownloadSpeed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupUpgradeDownload = groupUpgradeDownload;
    this.progressUpgradeDownloadBar = progressUpgradeDownloadBar;
    this.tvUpgradeDownloadProgress = tvUpgradeDownloadProgress;
    this.tvUpgradeDownloadSpeed = tvUpgradeDownloadSpeed;
  }

  public abstract void setViewModel(BaseUpgradeVersionVM viewModel);

  public BaseUpgradeVersionVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AppUpdaterDialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppUpdaterDialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing a parent lets the inflated root take layout params from it even when attachToRoot is
    // false.
    return ViewDataBinding.<AppUpdaterDialogDownloadBinding>inflateInternal(inflater, R.layout.app_updater_dialog_download, root, attachToRoot, component);
  }

  @NonNull
  public static AppUpdaterDialogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppUpdaterDialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root is detached and the caller must add it to a hierarchy.
    return ViewDataBinding.<AppUpdaterDialogDownloadBinding>inflateInternal(inflater, R.layout.app_updater_dialog_download, null, false, component);
  }

  @NonNull
  public static AppUpdaterDialogDownloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppUpdaterDialogDownloadBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the shared bind lookup for this layout id to this type.
    return (AppUpdaterDialogDownloadBinding)bind(component, view, R.layout.app_updater_dialog_download);
  }
}
