/*
 * Provides the binding for the update-version activity layout. Callers get an instance through an
 * inflate or bind overload, and every overload ends in ViewDataBinding with
 * R.layout.app_updater_activity_update_version. They then hand it an UpdateVersionVM through
 * setViewModel, which the subclass implements. Overloads without a component argument fill it in
 * from DataBindingUtil.getDefaultComponent().
 */
package com.dalletia.app.updater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalletia.app.updater.R;
import com.dalletia.app.updater.ui.UpdateVersionVM;

public abstract class AppUpdaterActivityUpdateVersionBinding extends ViewDataBinding {
  @Bindable
  protected UpdateVersionVM mViewModel;

  protected AppUpdaterActivityUpdateVersionBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(UpdateVersionVM viewModel);

  public UpdateVersionVM getViewModel() {
    return mViewModel;
  }

  public static AppUpdaterActivityUpdateVersionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so both paths inflate
    // the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppUpdaterActivityUpdateVersionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<AppUpdaterActivityUpdateVersionBinding>inflateInternal(inflater, R.layout.app_updater_activity_update_version, root, attachToRoot, component);
  }

  public static AppUpdaterActivityUpdateVersionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppUpdaterActivityUpdateVersionBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null parent with attachToRoot false leaves the inflated root detached, so the caller must
    // add it to a hierarchy.
    return ViewDataBinding.<AppUpdaterActivityUpdateVersionBinding>inflateInternal(inflater, R.layout.app_updater_activity_update_version, null, false, component);
  }

  public static AppUpdaterActivityUpdateVersionBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppUpdaterActivityUpdateVersionBinding bind(View view, Object component) {
    // Binds an already inflated view tree against this layout id and narrows the shared result to
    // this type.
    return (AppUpdaterActivityUpdateVersionBinding)bind(component, view, R.layout.app_updater_activity_update_version);
  }
}
