/*
 * Declares the views of the app_updater_dialog_download_weak_network layout and the view model
 * slot they bind to. It also offers static factories. The inflate variants build the layout
 * through ViewDataBinding.inflateInternal, and bind attaches to a view that already exists. A
 * concrete subclass implements setViewModel and does the actual binding. The views are fixed at
 * construction, and the view model stays null until setViewModel is called.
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

public abstract class AppUpdaterDialogDownloadWeakNetworkBinding extends ViewDataBinding {
    /**
     * Each view field is assigned once in the constructor from the views that the concrete
     * subclass finds.
     */
    @NonNull
    public final Group groupUpgradeDownloadComplete;
    @NonNull
    public final TextView tvDownloadWeakNetworkCancel;
    @NonNull
    public final TextView tvDownloadWeakNetworkDesc;
    @NonNull
    public final TextView tvDownloadWeakNetworkSetting;
    @NonNull
    public final TextView tvDownloadWeakNetworkTitle;
    /**
     * Written only by the subclass's setViewModel; getViewModel returns null until then.
     */
    @Bindable
    protected BaseUpgradeVersionVM mViewModel;

    protected AppUpdaterDialogDownloadWeakNetworkBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                         Group groupUpgradeDownloadComplete, TextView tvDownloadWeakNetworkCancel,
                                                         TextView tvDownloadWeakNetworkDesc, TextView tvDownloadWeakNetworkSetting,
                                                         TextView tvDownloadWeakNetworkTitle) {
        // _localFieldCount sets how many observable slots the base class tracks for this binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.groupUpgradeDownloadComplete = groupUpgradeDownloadComplete;
        this.tvDownloadWeakNetworkCancel = tvDownloadWeakNetworkCancel;
        this.tvDownloadWeakNetworkDesc = tvDownloadWeakNetworkDesc;
        this.tvDownloadWeakNetworkSetting = tvDownloadWeakNetworkSetting;
        this.tvDownloadWeakNetworkTitle = tvDownloadWeakNetworkTitle;
    }

    public abstract void setViewModel(@Nullable BaseUpgradeVersionVM viewModel);

    @Nullable
    public BaseUpgradeVersionVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static AppUpdaterDialogDownloadWeakNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The three-argument form uses the default component that DataBindingUtil holds.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppUpdaterDialogDownloadWeakNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true and root is not null, the inflated view is added to root;
        // otherwise root only supplies layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.app_updater_dialog_download_weak_network, root, attachToRoot, component);
    }

    @NonNull
    public static AppUpdaterDialogDownloadWeakNetworkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppUpdaterDialogDownloadWeakNetworkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and attachToRoot false, the inflated view gets no parent and no parent
        // layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.app_updater_dialog_download_weak_network, null, false, component);
    }

    @NonNull
    public static AppUpdaterDialogDownloadWeakNetworkBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AppUpdaterDialogDownloadWeakNetworkBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from this same layout; bind returns the binding for that
        // layout id.
        return (AppUpdaterDialogDownloadWeakNetworkBinding) bind(component, view, R.layout.app_updater_dialog_download_weak_network);
    }
}
