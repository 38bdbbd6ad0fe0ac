/*
 * Declares the views of the app_updater_dialog_upgrade_info layout, a group with cancel, confirm
 * and content texts, plus the view model slot they bind to. Static inflate and bind factories
 * produce a concrete subclass, which supplies setViewModel and the binding logic. Every view is
 * fixed at construction, while the view model stays null until it is set.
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

public abstract class AppUpdaterDialogUpgradeInfoBinding extends ViewDataBinding {
    /**
     * Each view field is assigned once in the constructor and never changes.
     */
    @NonNull
    public final Group groupUpgradeInfo;
    @NonNull
    public final TextView tvUpgradeInfoCancel;
    @NonNull
    public final TextView tvUpgradeInfoConfirm;
    @NonNull
    public final TextView tvUpgradeInfoContent;
    /**
     * Filled only by the subclass's setViewModel; getViewModel returns null before that.
     */
    @Bindable
    protected BaseUpgradeVersionVM mViewModel;

    protected AppUpdaterDialogUpgradeInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                 Group groupUpgradeInfo, TextView tvUpgradeInfoCancel, TextView tvUpgradeInfoConfirm,
                                                 TextView tvUpgradeInfoContent) {
        // _localFieldCount sets how many observable slots the base class tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.groupUpgradeInfo = groupUpgradeInfo;
        this.tvUpgradeInfoCancel = tvUpgradeInfoCancel;
        this.tvUpgradeInfoConfirm = tvUpgradeInfoConfirm;
        this.tvUpgradeInfoContent = tvUpgradeInfoContent;
    }

    public abstract void setViewModel(@Nullable BaseUpgradeVersionVM viewModel);

    @Nullable
    public BaseUpgradeVersionVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static AppUpdaterDialogUpgradeInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component that DataBindingUtil holds.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppUpdaterDialogUpgradeInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // If attachToRoot is true and root is not null, the inflated view joins root; otherwise
        // root only supplies layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.app_updater_dialog_upgrade_info, root, attachToRoot, component);
    }

    @NonNull
    public static AppUpdaterDialogUpgradeInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppUpdaterDialogUpgradeInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root with attachToRoot false leaves the view without a parent.
        return ViewDataBinding.inflateInternal(inflater, R.layout.app_updater_dialog_upgrade_info, null, false, component);
    }

    @NonNull
    public static AppUpdaterDialogUpgradeInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppUpdaterDialogUpgradeInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from this layout.
        return (AppUpdaterDialogUpgradeInfoBinding) bind(component, view, R.layout.app_updater_dialog_upgrade_info);
    }
}
