/*
 * Binds the upgrade-version dialog: a top image, title and version texts, and seven included
 * layouts, each with its own binding. The included layouts are the upgrade info plus six download
 * states. executeBindings reads the versionInfo LiveData for the title and version name, gives the
 * same view model to every child, then runs each child's pending bindings. invalidateAll,
 * hasPendingBindings and setLifecycleOwner also pass through to all seven children, so the
 * children stay in step with the parent.
 */
package com.dalletia.app.updater.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalletia.app.updater.BR;

public class AppUpdaterDialogUpgradeVersionBindingImpl extends AppUpdaterDialogUpgradeVersionBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Registers the included layouts: the 14 matches the bindings array size. Index 0 is the
        // parent view that holds them, and the three parallel arrays give each include's tag name,
        // its slot (4 to 10) and its layout.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"app_updater_dialog_upgrade_info", "app_updater_dialog_download", "app_updater_dialog_download_complete", "app_updater_dialog_download_on", "app_updater_dialog_download_weak_network", "app_updater_dialog_download_no_network", "app_updater_dialog_download_disconnect_network"},
            new int[] {4, 5, 6, 7, 8, 9, 10},
            new int[] {com.dalletia.app.updater.R.layout.app_updater_dialog_upgrade_info,
                com.dalletia.app.updater.R.layout.app_updater_dialog_download,
                com.dalletia.app.updater.R.layout.app_updater_dialog_download_complete,
                com.dalletia.app.updater.R.layout.app_updater_dialog_download_on,
                com.dalletia.app.updater.R.layout.app_updater_dialog_download_weak_network,
                com.dalletia.app.updater.R.layout.app_updater_dialog_download_no_network,
                com.dalletia.app.updater.R.layout.app_updater_dialog_download_disconnect_network});
        // Views found by id go to slots 11 to 13. They carry no binding tag, so the constructor
        // clears no tag on them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dalletia.app.updater.R.id.v_bottom_bg, 11);
        sViewsWithIds.put(com.dalletia.app.updater.R.id.v_bottom_bg_margin, 12);
        sViewsWithIds.put(com.dalletia.app.updater.R.id.v_padding, 13);
    }
    // views
    @NonNull
    private final com.dalletia.app.updater.databinding.AppUpdaterDialogUpgradeInfoBinding mboundView0;
    @NonNull
    private final com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadBinding mboundView01;
    @NonNull
    private final com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadCompleteBinding mboundView02;
    @NonNull
    private final com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadOnBinding mboundView03;
    @NonNull
    private final com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadWeakNetworkBinding mboundView04;
    @NonNull
    private final com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadNoNetworkBinding mboundView05;
    @NonNull
    private final com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadDisconnectNetworkBinding mboundView06;

    public AppUpdaterDialogUpgradeVersionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 covers slots 0 to 13: the views, the seven child bindings and the three id-only
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private AppUpdaterDialogUpgradeVersionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot: the versionInfo LiveData at id 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[13]
            );
        this.ivTop.setTag(null);
        this.layoutDialog.setTag(null);
        this.mboundView0 = (com.dalletia.app.updater.databinding.AppUpdaterDialogUpgradeInfoBinding) bindings[4];
        // Links each child binding to this one as its container. The order from slot 4 to slot 10
        // matches the order in sIncludes.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadBinding) bindings[5];
        setContainedBinding(this.mboundView01);
        this.mboundView02 = (com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadCompleteBinding) bindings[6];
        setContainedBinding(this.mboundView02);
        this.mboundView03 = (com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadOnBinding) bindings[7];
        setContainedBinding(this.mboundView03);
        this.mboundView04 = (com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadWeakNetworkBinding) bindings[8];
        setContainedBinding(this.mboundView04);
        this.mboundView05 = (com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadNoNetworkBinding) bindings[9];
        setContainedBinding(this.mboundView05);
        this.mboundView06 = (com.dalletia.app.updater.databinding.AppUpdaterDialogDownloadDisconnectNetworkBinding) bindings[10];
        setContainedBinding(this.mboundView06);
        this.tvTitle.setTag(null);
        this.tvVersion.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidation bit, and every mask in executeBindings except 0x6
                // includes it. Each child also gets a full pass when executeBindingsOn runs it.
                mDirtyFlags = 0x4L;
        }
        mboundView0.invalidateAll();
        mboundView01.invalidateAll();
        mboundView02.invalidateAll();
        mboundView03.invalidateAll();
        mboundView04.invalidateAll();
        mboundView05.invalidateAll();
        mboundView06.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work in this binding or in any one child counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        if (mboundView03.hasPendingBindings()) {
            return true;
        }
        if (mboundView04.hasPendingBindings()) {
            return true;
        }
        if (mboundView05.hasPendingBindings()) {
            return true;
        }
        if (mboundView06.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.dalletia.app.updater.dialog.BaseUpgradeVersionVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalletia.app.updater.dialog.BaseUpgradeVersionVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is in masks 0x6 and 0x7, so versionInfo is read again and the view model is
            // passed to the children. The top image, gated by 0x4 alone, is not reloaded.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Gives each child the same owner, so their LiveData observers follow the same lifecycle
        // as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
        mboundView02.setLifecycleOwner(lifecycleOwner);
        mboundView03.setLifecycleOwner(lifecycleOwner);
        mboundView04.setLifecycleOwner(lifecycleOwner);
        mboundView05.setLifecycleOwner(lifecycleOwner);
        mboundView06.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, versionInfo, is observed here; the children observe their own LiveData.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVersionInfo((androidx.lifecycle.MutableLiveData<com.dalletia.app.updater.bean.AppVersionInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVersionInfo(androidx.lifecycle.MutableLiveData<com.dalletia.app.updater.bean.AppVersionInfo> ViewModelVersionInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared under the lock, so a change during this pass triggers a later
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalletia.app.updater.bean.AppVersionInfo viewModelVersionInfoGetValue = null;
        androidx.lifecycle.MutableLiveData<com.dalletia.app.updater.bean.AppVersionInfo> viewModelVersionInfo = null;
        java.lang.String viewModelVersionInfoVersionTitle = null;
        com.dalletia.app.updater.dialog.BaseUpgradeVersionVM viewModel = mViewModel;
        java.lang.String viewModelVersionInfoVersionName = null;

        // Any of bits 0 to 2. A null view model, a null LiveData or a null value leaves the title
        // and version null.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.versionInfo
                    viewModelVersionInfo = viewModel.getVersionInfo();
                }
                // Registered even when null, so slot 0 always follows the current view model's
                // LiveData.
                updateLiveDataRegistration(0, viewModelVersionInfo);


                if (viewModelVersionInfo != null) {
                    // read viewModel.versionInfo.getValue()
                    viewModelVersionInfoGetValue = viewModelVersionInfo.getValue();
                }


                if (viewModelVersionInfoGetValue != null) {
                    // read viewModel.versionInfo.getValue().versionTitle
                    viewModelVersionInfoVersionTitle = viewModelVersionInfoGetValue.versionTitle;
                    // read viewModel.versionInfo.getValue().versionName
                    viewModelVersionInfoVersionName = viewModelVersionInfoGetValue.versionName;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // The top picture comes from a static getter and is applied only on a full
            // invalidation, not on view model or versionInfo changes.
            com.dalletia.app.updater.binds.AppUpdaterBinding.appUpdaterBindSrc(this.ivTop, com.dalletia.app.updater.internal.entity.AppUpgradeSpec.getUpgradeDialogTopPicture());
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Each child's setViewModel sets its own dirty bit and asks for a rebind.
            this.mboundView0.setViewModel(viewModel);
            this.mboundView01.setViewModel(viewModel);
            this.mboundView02.setViewModel(viewModel);
            this.mboundView03.setViewModel(viewModel);
            this.mboundView04.setViewModel(viewModel);
            this.mboundView05.setViewModel(viewModel);
            this.mboundView06.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, viewModelVersionInfoVersionTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVersion, viewModelVersionInfoVersionName);
        }
        // The children run after the view model has been handed to them, so in this same pass they
        // bind against the new view model.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView01);
        executeBindingsOn(mboundView02);
        executeBindingsOn(mboundView03);
        executeBindingsOn(mboundView04);
        executeBindingsOn(mboundView05);
        executeBindingsOn(mboundView06);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.versionInfo
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
