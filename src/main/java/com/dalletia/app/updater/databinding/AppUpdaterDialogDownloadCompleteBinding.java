/*
 * Declares the binding for the download-complete dialog layout. It exposes the Group that shows
 * the completed state and the TextView used as the install action. The inflate and bind overloads
 * all reach ViewDataBinding with R.layout.app_updater_dialog_download_complete. The subclass's
 * setViewModel then attaches the BaseUpgradeVersionVM that supplies the group's visibility, the
 * action text and the click handling.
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

public abstract class AppUpdaterDialogDownloadCompleteBinding extends ViewDataBinding {
  @NonNull
  public final Group groupUpgradeDownloadComplete;

  @NonNull
  public final TextView tvDownloadCompleteFastInstall;

  @Bindable
  protected BaseUpgradeVersionVM mViewModel;

  protected AppUpdaterDialogDownloadCompleteBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group groupUpgradeDownloadComplete,
      TextView tvDownloadCompleteFastInstall) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupUpgradeDownloadComplete = groupUpgradeDownloadComplete;
    this.tvDownloadCompleteFastInstall = tvDownloadCompleteFastInstall;
  }

  public abstract void setViewModel(BaseUpgradeVersionVM viewModel);

  public BaseUpgradeVersionVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AppUpdaterDialogDownloadCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppUpdaterDialogDownloadCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent but attachToRoot false, the parent only supplies layout params.
    return ViewDataBinding.<AppUpdaterDialogDownloadCompleteBinding>inflateInternal(inflater, R.layout.app_updater_dialog_download_complete, root, attachToRoot, component);
  }

  @NonNull
  public static AppUpdaterDialogDownloadCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppUpdaterDialogDownloadCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, so the caller must add the root to a hierarchy.
    return ViewDataBinding.<AppUpdaterDialogDownloadCompleteBinding>inflateInternal(inflater, R.layout.app_updater_dialog_download_complete, null, false, component);
  }

  @NonNull
  public static AppUpdaterDialogDownloadCompleteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppUpdaterDialogDownloadCompleteBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds existing views against this layout id and narrows the shared result to this type.
    return (AppUpdaterDialogDownloadCompleteBinding)bind(component, view, R.layout.app_updater_dialog_download_complete);
  }
}
