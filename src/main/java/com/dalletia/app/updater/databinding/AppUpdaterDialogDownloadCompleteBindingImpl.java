/*
 * Connects the download-complete dialog to a BaseUpgradeVersionVM. One LiveData drives the group's
 * visibility, a plain getter supplies the install text, and a click listener forwards taps to the
 * model. setViewModel sets bit 0x2 and requests a rebind. executeBindings refreshes the group when
 * any of bits 0x1, 0x2 or 0x4 is set and the text on 0x2 or 0x4, and it attaches the listener only
 * on 0x4, the whole-layout bit. Emissions of the visibility LiveData come back through observer
 * slot 0 and onFieldChange as bit 0x1.
 */
package com.dalletia.app.updater.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalletia.app.updater.BR;

public class AppUpdaterDialogDownloadCompleteBindingImpl extends AppUpdaterDialogDownloadCompleteBinding implements com.dalletia.app.updater.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public AppUpdaterDialogDownloadCompleteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Two view slots are mapped: 0 is the install text and 1 is the group. The local field
        // count passed to super is 1 because only one LiveData is observed.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }
    private AppUpdaterDialogDownloadCompleteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 1
            ,(androidx.constraintlayout.widget.Group) bindings[1]
            ,(android.widget.TextView) bindings[0]
            );
        this.groupUpgradeDownloadComplete.setTag(null);
        this.tvDownloadCompleteFastInstall.setTag(null);
        setRootTag(roots);
        // listeners
        mCallback1 = new com.dalletia.app.updater.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit that attaches the click listener, so the first pass must
                // have it set.
                mDirtyFlags = 0x4L;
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
            // Bit 0x2 falls in masks 0x6 and 0x7 but not in 0x4. Swapping models therefore
            // refreshes text and visibility but does not re-attach the listener, which reads
            // mViewModel at click time anyway.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed LiveData, so any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDownloadCompleteVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDownloadCompleteVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDownloadCompleteVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1 matches only mask 0x7, so a visibility change refreshes the group
                    // without re-reading the text.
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
            dirtyFlags = mDirtyFlags;
            // Copies and clears the bits under the lock, so changes that arrive mid-pass wait for
            // the next pass.
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDownloadCompleteVisible = null;
        java.lang.Boolean viewModelDownloadCompleteVisibleGetValue = null;
        java.lang.CharSequence viewModelInstallButtonText = null;
        com.dalletia.app.updater.dialog.BaseUpgradeVersionVM viewModel = mViewModel;

        // The install text is read without any registration, so it changes on screen only when the
        // model is set again or the layout is invalidated. Example: dirtyFlags 0x1 gives 0x1 & 0x6
        // = 0, and the text is left alone.
        if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.installButtonText
                    viewModelInstallButtonText = viewModel.getInstallButtonText();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

                    // read viewModel.downloadCompleteVisible
                    viewModelDownloadCompleteVisible = null;
                    if (viewModel != null) {
                        // read viewModel.getDownloadCompleteVisible()
                        viewModelDownloadCompleteVisible = viewModel.getDownloadCompleteVisible();
                    }
                    // Moves the slot 0 observer to the holder the model now returns, or drops it
                    // when the model or holder is null.
                    updateLiveDataRegistration(0, viewModelDownloadCompleteVisible);


                    // read viewModel.downloadCompleteVisible.getValue()
                    viewModelDownloadCompleteVisibleGetValue = null;
                    if (viewModelDownloadCompleteVisible != null) {
                        viewModelDownloadCompleteVisibleGetValue = viewModelDownloadCompleteVisible.getValue();
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null Boolean, from a missing model, holder or value, is handed to the visibility
            // adapter as is.
            com.dalletia.app.updater.binds.AppUpdaterBinding.appUpdaterBindGroupVisible(this.groupUpgradeDownloadComplete, viewModelDownloadCompleteVisibleGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only on a whole-layout pass; the listener object itself never changes.
            this.tvDownloadCompleteFastInstall.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The text may be null when no model is set.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDownloadCompleteFastInstall, viewModelInstallButtonText);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelDownloadCompleteInstallOnClickJavaLangObjectNull = false;
        // viewModel
        com.dalletia.app.updater.dialog.BaseUpgradeVersionVM viewModel = mViewModel;



        // Reads the field once into a local, so the null check and the call use the same model;
        // with no model the click is ignored.
        viewModelDownloadCompleteInstallOnClickJavaLangObjectNull = (viewModel) != (null);
        if (viewModelDownloadCompleteInstallOnClickJavaLangObjectNull) {



            // sourceId is not inspected because mCallback1, with id 1, is the only listener that
            // calls back here.
            viewModel.downloadCompleteInstallOnClick(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.downloadCompleteVisible
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
