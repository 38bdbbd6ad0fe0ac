/*
 * Keeps the download dialog views in step with a BaseUpgradeVersionVM through four LiveData
 * holders: group visibility, progress value, progress text and speed text. setViewModel sets bit
 * 0x10 and requests a rebind. executeBindings then reads each holder whose own bit, the model bit
 * or the whole-layout bit is set, re-registers it in observer slots 0 to 3, and pushes its current
 * value to the matching view. When a registered LiveData emits, onFieldChange routes the slot
 * number to a handler that sets only that holder's bit. Every read and write of mDirtyFlags
 * happens inside synchronized(this).
 */
package com.dalletia.app.updater.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalletia.app.updater.BR;

public class AppUpdaterDialogDownloadBindingImpl extends AppUpdaterDialogDownloadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public AppUpdaterDialogDownloadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Four view slots are mapped from the roots array. The index order in the super call fixes
        // which slot is which view: 0 progress bar, 1 progress text, 2 speed text, 3 group.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }
    private AppUpdaterDialogDownloadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Local field count 4 matches the four observer slots used by updateLiveDataRegistration
        // in executeBindings.
        super(bindingComponent, roots[0], 4
            ,(androidx.constraintlayout.widget.Group) bindings[3]
            ,(android.widget.ProgressBar) bindings[0]
            ,(android.widget.TextView) bindings[1]
            ,(android.widget.TextView) bindings[2]
            );
        this.groupUpgradeDownload.setTag(null);
        this.progressUpgradeDownloadBar.setTag(null);
        this.tvUpgradeDownloadProgress.setTag(null);
        this.tvUpgradeDownloadSpeed.setTag(null);
        // The roots come as an array, so each of them is tagged with this binding.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the whole-layout bit and is part of every mask tested in executeBindings
                // (0x31, 0x32, 0x34, 0x38), so the first pass refreshes all four views.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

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

    public void setViewModel(@Nullable com.dalletia.app.updater.dialog.BaseUpgradeVersionVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is also in all four masks, so a new model, even null, re-reads every holder
            // and moves every observer to the new LiveData.
            mDirtyFlags |= 0x10L;
        }
        // Lets anything observing this binding's viewModel property see the swap before the views
        // refresh.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers must match the slot argument of each updateLiveDataRegistration call in
        // executeBindings; an unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpgradeDownloadVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelDownloadProgress((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelDownloadProgressText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelDownloadSpeedText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUpgradeDownloadVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelUpgradeDownloadVisible, int fieldId) {
        // A LiveData observer reports BR._all, so any emission sets bit 0x1. Returning true tells
        // ViewDataBinding to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDownloadProgress(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDownloadProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 is nonzero only against mask 0x32 (0x31, 0x34 and 0x38 all give 0),
                    // so only the progress bar is refreshed.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDownloadProgressText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDownloadProgressText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x4 falls only in mask 0x34, so only the progress text is rewritten.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDownloadSpeedText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDownloadSpeedText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x8 falls only in mask 0x38, so only the speed text is rewritten.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits under the lock, so bits set by an emission that arrives
            // mid-pass are kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDownloadProgressText = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDownloadSpeedText = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelUpgradeDownloadVisible = null;
        int viewModelDownloadProgressGetValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDownloadProgress = null;
        java.lang.String viewModelDownloadProgressTextGetValue = null;
        java.lang.Boolean viewModelUpgradeDownloadVisibleGetValue = null;
        java.lang.String viewModelDownloadSpeedTextGetValue = null;
        // Reads the field once, so every block uses the same model even if setViewModel runs
        // during the pass.
        com.dalletia.app.updater.dialog.BaseUpgradeVersionVM viewModel = mViewModel;
        java.lang.Integer viewModelDownloadProgressJavaLangInteger = null;

        // Example: when only upgradeDownloadVisible emits, dirtyFlags is 0x1. 0x1 & 0x31 is
        // nonzero while the other three masks give 0, so only this block and the Group update run.
        if ((dirtyFlags & 0x31L) != 0) {

                    // read viewModel.upgradeDownloadVisible
                    viewModelUpgradeDownloadVisible = null;
                    if (viewModel != null) {
                        // read viewModel.getUpgradeDownloadVisible()
                        viewModelUpgradeDownloadVisible = viewModel.getUpgradeDownloadVisible();
                    }
                    // Re-registering on each pass moves slot 0 to the holder the model now
                    // returns, or drops the observer when the model or holder is null.
                    updateLiveDataRegistration(0, viewModelUpgradeDownloadVisible);


                    // read viewModel.upgradeDownloadVisible.getValue()
                    viewModelUpgradeDownloadVisibleGetValue = null;
                    if (viewModelUpgradeDownloadVisible != null) {
                        // A null holder or unset value leaves the Boolean null, and that null is
                        // handed to the visibility adapter unchanged.
                        viewModelUpgradeDownloadVisibleGetValue = viewModelUpgradeDownloadVisible.getValue();
                    }
        }
        if ((dirtyFlags & 0x32L) != 0) {

                    // read viewModel.downloadProgress
                    viewModelDownloadProgress = null;
                    if (viewModel != null) {
                        // read viewModel.getDownloadProgress()
                        viewModelDownloadProgress = viewModel.getDownloadProgress();
                    }
                    // Slot 1 must stay paired with case 1 of onFieldChange.
                    updateLiveDataRegistration(1, viewModelDownloadProgress);


                    // read viewModel.downloadProgress.getValue()
                    viewModelDownloadProgressJavaLangInteger = null;
                    if (viewModelDownloadProgress != null) {
                        viewModelDownloadProgressJavaLangInteger = viewModelDownloadProgress.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.downloadProgress.getValue())
                    viewModelDownloadProgressGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDownloadProgressJavaLangInteger);
        }
        if ((dirtyFlags & 0x34L) != 0) {

                    // read viewModel.downloadProgressText
                    viewModelDownloadProgressText = null;
                    if (viewModel != null) {
                        // read viewModel.getDownloadProgressText()
                        viewModelDownloadProgressText = viewModel.getDownloadProgressText();
                    }
                    // Slot 2 must stay paired with case 2 of onFieldChange.
                    updateLiveDataRegistration(2, viewModelDownloadProgressText);


                    // read viewModel.downloadProgressText.getValue()
                    viewModelDownloadProgressTextGetValue = null;
                    if (viewModelDownloadProgressText != null) {
                        viewModelDownloadProgressTextGetValue = viewModelDownloadProgressText.getValue();
                    }
        }
        if ((dirtyFlags & 0x38L) != 0) {

                    // read viewModel.downloadSpeedText
                    viewModelDownloadSpeedText = null;
                    if (viewModel != null) {
                        // read viewModel.getDownloadSpeedText()
                        viewModelDownloadSpeedText = viewModel.getDownloadSpeedText();
                    }
                    // Slot 3 must stay paired with case 3 of onFieldChange.
                    updateLiveDataRegistration(3, viewModelDownloadSpeedText);


                    // read viewModel.downloadSpeedText.getValue()
                    viewModelDownloadSpeedTextGetValue = null;
                    if (viewModelDownloadSpeedText != null) {
                        viewModelDownloadSpeedTextGetValue = viewModelDownloadSpeedText.getValue();
                    }
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Runs under the same mask as the read above, so the Group always gets the value just
            // read.
            com.dalletia.app.updater.binds.AppUpdaterBinding.appUpdaterBindGroupVisible(this.groupUpgradeDownload, viewModelUpgradeDownloadVisibleGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Example: with no model set, the progress passed here is 0 after safeUnbox.
            com.dalletia.app.updater.binds.AppUpdaterBinding.appUpdaterBindProgressBar(this.progressUpgradeDownloadBar, viewModelDownloadProgressGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // A null string is passed through to TextViewBindingAdapter.setText as is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUpgradeDownloadProgress, viewModelDownloadProgressTextGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUpgradeDownloadSpeed, viewModelDownloadSpeedTextGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.upgradeDownloadVisible
        flag 1 (0x2L): viewModel.downloadProgress
        flag 2 (0x4L): viewModel.downloadProgressText
        flag 3 (0x8L): viewModel.downloadSpeedText
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
