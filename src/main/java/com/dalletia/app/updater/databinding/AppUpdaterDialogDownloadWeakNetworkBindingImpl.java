/*
 * Binds the weak-network dialog to its view model and routes its two button clicks. The
 * complete-group visibility follows the downloadWeakNetworkVisible LiveData, using the same
 * dirty-flag scheme as the other dialogs. Clicks on the cancel text go to
 * downloadWeakCancelOnClick with source id 1, and clicks on the setting text go to
 * downloadWeakSettingOnClick with source id 2. The two listeners are made once in the constructor
 * and attached only on a full invalidation. The click handler reads mViewModel at click time, so
 * swapping the view model needs no new listeners.
 */
package com.dalletia.app.updater.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.dalletia.app.updater.BR;
import com.dalletia.app.updater.binds.AppUpdaterBinding;
import com.dalletia.app.updater.dialog.BaseUpgradeVersionVM;
import com.dalletia.app.updater.generated.callback.OnClickListener;

public class AppUpdaterDialogDownloadWeakNetworkBindingImpl extends AppUpdaterDialogDownloadWeakNetworkBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * mCallback1 carries source id 1 (cancel) and mCallback2 carries source id 2 (setting). Both
     * are final and shared across every rebind.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    /* flag mapping
        flag 0 (0x1L): viewModel.downloadWeakNetworkVisible
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    private long mDirtyFlags = -1L;

    public AppUpdaterDialogDownloadWeakNetworkBindingImpl(DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The count 5 sizes the bindings array for the five views read below.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds));
    }

    private AppUpdaterDialogDownloadWeakNetworkBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // Slot 4 is the group, 2 cancel, 1 description, 3 setting and 0 title. The description and
        // title views are held, but no binding below writes to them.
        super(bindingComponent, root[0], 1
                , (Group) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[0]
        );
        this.groupUpgradeDownloadComplete.setTag(null);
        this.tvDownloadWeakNetworkCancel.setTag(null);
        this.tvDownloadWeakNetworkDesc.setTag(null);
        this.tvDownloadWeakNetworkSetting.setTag(null);
        this.tvDownloadWeakNetworkTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // The callbacks are created first, so the 0x4 pass this call triggers has listeners to
        // attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces all pending bits with 0x4, the only flag that reattaches the click
            // listeners.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // mDirtyFlags starts at -1L, so a new instance reports pending work until its first
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; other ids return false, and a value of the wrong type
        // fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((BaseUpgradeVersionVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BaseUpgradeVersionVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 alone does not reach the listener block, and it does not need to, because
            // clicks read mViewModel directly.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 holds downloadWeakNetworkVisible, registered in executeBindings.
                return onChangeViewModelDownloadWeakNetworkVisible((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelDownloadWeakNetworkVisible(MutableLiveData<Boolean> ViewModelDownloadWeakNetworkVisible, int fieldId) {
        // Only a BR._all notice raises 0x1; any other field id returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and cleared under the lock, so changes made mid-pass are kept for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<Boolean> viewModelDownloadWeakNetworkVisible = null;
        Boolean viewModelDownloadWeakNetworkVisibleGetValue = null;
        BaseUpgradeVersionVM viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.downloadWeakNetworkVisible
                viewModelDownloadWeakNetworkVisible = viewModel.getDownloadWeakNetworkVisible();
            }
            // Passing null, when there is no view model, removes the observer on the LiveData
            // previously held in slot 0.
            updateLiveDataRegistration(0, viewModelDownloadWeakNetworkVisible);


            // The value is null when there is no view model, no LiveData, or no value yet, and the
            // adapter receives that null.
            if (viewModelDownloadWeakNetworkVisible != null) {
                // read viewModel.downloadWeakNetworkVisible.getValue()
                viewModelDownloadWeakNetworkVisibleGetValue = viewModelDownloadWeakNetworkVisible.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            AppUpdaterBinding.appUpdaterBindGroupVisible(this.groupUpgradeDownloadComplete, viewModelDownloadWeakNetworkVisibleGetValue);
        }
        // Only a pass that carries 0x4, which comes from invalidateAll or the constructor, sets
        // the listeners.
        if ((dirtyFlags & 0x4L) != 0) {

            this.tvDownloadWeakNetworkCancel.setOnClickListener(mCallback1);
            this.tvDownloadWeakNetworkSetting.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Source ids 1 and 2 come from the constructor; any other id does nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                BaseUpgradeVersionVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                // With no view model set, the click is dropped.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // The clicked view is passed through unchanged.
                    viewModel.downloadWeakCancelOnClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                BaseUpgradeVersionVM viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                // Same null guard as case 1, so a setting click with no view model does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // The setting click reaches the view model with the clicked view.
                    viewModel.downloadWeakSettingOnClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
