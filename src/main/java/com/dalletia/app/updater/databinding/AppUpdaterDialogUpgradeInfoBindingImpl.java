/*
 * Binds an upgrade view model to the upgrade-info part of the dialog: a visibility group, cancel
 * and confirm buttons, and a scrollable description text. Each change is recorded as a bit in
 * mDirtyFlags. The bits come from the view model setter, from three LiveData observers, or from
 * invalidateAll. requestRebind then leads to executeBindings, which takes and clears those bits,
 * reads only the view model properties they affect, re-registers the LiveData observers and writes
 * the results to the views. Button clicks come back through two listener wrappers into
 * _internalCallbackOnClick, which forwards them to whatever view model is current.
 */
package com.dalletia.app.updater.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalletia.app.updater.BR;

/**
 * Implements the click listener callback so the two listener wrappers, built with ids 1 and 2, can
 * report clicks back to this binding.
 */
public class AppUpdaterDialogUpgradeInfoBindingImpl extends AppUpdaterDialogUpgradeInfoBinding implements com.dalletia.app.updater.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts and no views looked up by id alone, so every bound view comes from the
     * bindings array slots 0 to 3.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public AppUpdaterDialogUpgradeInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The 4 sizes the bindings array that the private constructor indexes from 0 to 3.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds));
    }
    private AppUpdaterDialogUpgradeInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The 3 is the number of LiveData slots observed through updateLiveDataRegistration, ids 0
        // to 2. The array slots map as: 3 is the group, 1 is cancel, 2 is confirm and 0 is the
        // content text.
        super(bindingComponent, roots[0]
            , 3
            , (androidx.constraintlayout.widget.Group) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[0]
            );
        // Clears the tags that mapBindings used to find these views.
        this.groupUpgradeInfo.setTag(null);
        this.tvUpgradeInfoCancel.setTag(null);
        this.tvUpgradeInfoConfirm.setTag(null);
        this.tvUpgradeInfoContent.setTag(null);
        setRootTag(roots);
        // listeners
        mCallback8 = new com.dalletia.app.updater.generated.callback.OnClickListener(this, 2);
        mCallback7 = new com.dalletia.app.updater.generated.callback.OnClickListener(this, 1);
        // The field initializer has already set every bit; this narrows them to 0x10 before the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning, not OR-ing, is enough because 0x10 is part of every mask in
                // executeBindings, for example 0x10 & 0x19 != 0. One full pass therefore
                // recomputes every view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This layout holds no child bindings, so only its own flags count.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false so the caller can
        // tell it did not apply.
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
        // Bit 0x8 is in masks 0x19, 0x18, 0x1a and 0x1c, so a new view model refreshes every
        // value. It is not in 0x10, so the click listeners and scrolling movement are not attached
        // again.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId matches the slot given to updateLiveDataRegistration: 0 is cancel
        // visibility, 1 is versionInfo and 2 is upgradeInfoVisible. Returning true marks the
        // binding dirty; an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUpgradeDownloadCancelVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelVersionInfo((androidx.lifecycle.MutableLiveData<com.dalletia.app.updater.bean.AppVersionInfo>) object, fieldId);
            case 2 :
                return onChangeViewModelUpgradeInfoVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUpgradeDownloadCancelVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelUpgradeDownloadCancelVisible, int fieldId) {
        // LiveData changes arrive as BR._all. Any other fieldId leaves the flags untouched and
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVersionInfo(androidx.lifecycle.MutableLiveData<com.dalletia.app.updater.bean.AppVersionInfo> ViewModelVersionInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUpgradeInfoVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelUpgradeInfoVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets new bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelUpgradeInfoVisibleGetValue = null;
        java.lang.String viewModelVersionInfoVersionDesc = null;
        java.lang.CharSequence viewModelNegativeButtonText = null;
        com.dalletia.app.updater.bean.AppVersionInfo viewModelVersionInfoGetValue = null;
        java.lang.Boolean viewModelUpgradeDownloadCancelVisibleGetValue = null;
        androidx.lifecycle.MutableLiveData<com.dalletia.app.updater.bean.AppVersionInfo> viewModelVersionInfo = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelUpgradeInfoVisible = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelUpgradeDownloadCancelVisible = null;
        java.lang.CharSequence viewModelPositiveButtonText = null;
        com.dalletia.app.updater.dialog.BaseUpgradeVersionVM viewModel = mViewModel;
        boolean viewModelUpgradeDownloadCancelVisibleGetValueViewModelUpgradeDownloadCancelVisibleViewVISIBLEViewGONE = false;
        int viewModelUpgradeDownloadCancelVisibleViewVISIBLEViewGONE = 0;

        // 0x1f covers bits 0 to 4. Bits 0x20 and 0x40 are only set in the local copy further down.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is the cancel-visibility LiveData, a new view model, or a full invalidation.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.upgradeDownloadCancelVisible
                    viewModelUpgradeDownloadCancelVisible = viewModel.getUpgradeDownloadCancelVisible();
                }
                // Registered even when null, so slot 0 follows the current view model's LiveData
                // rather than an old one.
                updateLiveDataRegistration(0, viewModelUpgradeDownloadCancelVisible);


                if (viewModelUpgradeDownloadCancelVisible != null) {
                    // read viewModel.upgradeDownloadCancelVisible.getValue()
                    viewModelUpgradeDownloadCancelVisibleGetValue = viewModelUpgradeDownloadCancelVisible.getValue();
                }
                // A null view model, a null LiveData or a null value leaves the flag false, so the
                // cancel button ends up GONE.
                if (viewModelUpgradeDownloadCancelVisibleGetValue != null) {
                    // read viewModel.upgradeDownloadCancelVisible.getValue().booleanValue()
                    viewModelUpgradeDownloadCancelVisibleGetValueViewModelUpgradeDownloadCancelVisibleViewVISIBLEViewGONE = viewModelUpgradeDownloadCancelVisibleGetValue.booleanValue();
                }
            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelUpgradeDownloadCancelVisibleGetValueViewModelUpgradeDownloadCancelVisibleViewVISIBLEViewGONE) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read viewModel.upgradeDownloadCancelVisible.getValue().booleanValue() ? View.VISIBLE : View.GONE
                viewModelUpgradeDownloadCancelVisibleViewVISIBLEViewGONE = ((viewModelUpgradeDownloadCancelVisibleGetValueViewModelUpgradeDownloadCancelVisibleViewVISIBLEViewGONE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

            // Mask 0x18 applies because the button texts are plain getters, not LiveData. Only a
            // new view model or invalidateAll refreshes them.
            if ((dirtyFlags & 0x18L) != 0) {
                if (viewModel != null) {
                    // read viewModel.negativeButtonText
                    viewModelNegativeButtonText = viewModel.getNegativeButtonText();
                    // read viewModel.positiveButtonText
                    viewModelPositiveButtonText = viewModel.getPositiveButtonText();
                }
            }
            // 0x1a is a versionInfo change, a new view model, or a full invalidation. A null
            // anywhere along the chain leaves the description text null.
            if ((dirtyFlags & 0x1aL) != 0) {


                if (viewModel != null) {
                    // read viewModel.versionInfo
                    viewModelVersionInfo = viewModel.getVersionInfo();
                }
                updateLiveDataRegistration(1, viewModelVersionInfo);


                if (viewModelVersionInfo != null) {
                    // read viewModel.versionInfo.getValue()
                    viewModelVersionInfoGetValue = viewModelVersionInfo.getValue();
                }


                if (viewModelVersionInfoGetValue != null) {
                    // read viewModel.versionInfo.getValue().versionDesc
                    viewModelVersionInfoVersionDesc = viewModelVersionInfoGetValue.versionDesc;
                }
            }
            // 0x1c is an upgradeInfoVisible change, a new view model, or a full invalidation. The
            // Boolean may stay null and is passed on unchanged.
            if ((dirtyFlags & 0x1cL) != 0) {



                if (viewModel != null) {
                    // read viewModel.upgradeInfoVisible
                    viewModelUpgradeInfoVisible = viewModel.getUpgradeInfoVisible();
                }
                updateLiveDataRegistration(2, viewModelUpgradeInfoVisible);


                if (viewModelUpgradeInfoVisible != null) {
                    // read viewModel.upgradeInfoVisible.getValue()
                    viewModelUpgradeInfoVisibleGetValue = viewModelUpgradeInfoVisible.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1cL) != 0) {

            com.dalletia.app.updater.binds.AppUpdaterBinding.appUpdaterBindGroupVisible(this.groupUpgradeInfo, viewModelUpgradeInfoVisibleGetValue);
        }
        // These run only on a full invalidation. The click wrappers read mViewModel when a click
        // happens, so they follow later setViewModel calls without being attached again.
        if ((dirtyFlags & 0x10L) != 0) {

            this.tvUpgradeInfoCancel.setOnClickListener(mCallback7);
            this.tvUpgradeInfoConfirm.setOnClickListener(mCallback8);
            com.dalletia.app.updater.binds.AppUpdaterBinding.appUpdaterBindScrollingMovement(this.tvUpgradeInfoContent, true);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUpgradeInfoCancel, viewModelNegativeButtonText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUpgradeInfoConfirm, viewModelPositiveButtonText);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // VISIBLE only when the LiveData holds true; false or null gives GONE.
            this.tvUpgradeInfoCancel.setVisibility(viewModelUpgradeDownloadCancelVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUpgradeInfoContent, viewModelVersionInfoVersionDesc);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.dalletia.app.updater.dialog.BaseUpgradeVersionVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is the wrapper's id: 1 is cancel and 2 is confirm. The view model is read once
        // into a local variable, so the null check and the call use the same object. A click with
        // no view model does nothing.
        switch(sourceId) {
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.upgradeInfoCancelOnClick(callbackArg_0);
                }
                break;
            }
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.upgradeInfoConfirmOnClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.upgradeDownloadCancelVisible
        flag 1 (0x2L): viewModel.versionInfo
        flag 2 (0x4L): viewModel.upgradeInfoVisible
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.upgradeDownloadCancelVisible.getValue().booleanValue() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.upgradeDownloadCancelVisible.getValue().booleanValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
