/*
 * Keeps the disconnect-network dialog in step with BaseUpgradeVersionVM using a three-bit dirty
 * mask. Setting the model, or a change in its downloadDisconnectNetworkVisible LiveData, marks
 * bits and requests a rebind. executeBindings then reads and clears the mask and re-registers the
 * LiveData observer. It passes the Boolean to AppUpdaterBinding.appUpdaterBindGroupVisible for the
 * group, and on full invalidation it attaches the two click listeners. Clicks on the cancel and
 * setting texts come back through _internalCallbackOnClick with ids 1 and 2. They are forwarded to
 * the current model only when it is not null.
 */
package com.dalletia.app.updater.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalletia.app.updater.BR;

@SuppressWarnings("unchecked")
public class AppUpdaterDialogDownloadDisconnectNetworkBindingImpl extends AppUpdaterDialogDownloadDisconnectNetworkBinding implements com.dalletia.app.updater.generated.callback.OnClickListener.Listener {

    /**
     * Both are null, so mapBindings looks up no included layouts and no extra views by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * This listener carries source id 2 and is routed to the setting action. mCallback4 carries id
     * 1 and is routed to cancel.
     */
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback4;

    public AppUpdaterDialogDownloadDisconnectNetworkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] root) {
        // mapBindings walks the root views and fills a five-slot array, one slot per bound view,
        // indexed as the private constructor expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AppUpdaterDialogDownloadDisconnectNetworkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // There is one observed local field, index 0, which holds the visibility LiveData. Slots
        // 4, 2, 1, 3 and 0 must match the order mapBindings used, or each field would receive the
        // wrong view.
        super(bindingComponent, root[0], 1
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[0]
            );
        // Clears the tags that marked these views in the layout. setRootTag then ties the root to
        // this binding.
        this.groupUpgradeDownloadComplete.setTag(null);
        this.tvDownloadDisconnectNetworkCancel.setTag(null);
        this.tvDownloadDisconnectNetworkDesc.setTag(null);
        this.tvDownloadDisconnectNetworkSetting.setTag(null);
        this.tvDownloadDisconnectNetworkTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.dalletia.app.updater.generated.callback.OnClickListener(this, 2);
        mCallback4 = new com.dalletia.app.updater.generated.callback.OnClickListener(this, 1);
        // Marks the binding dirty so the first executeBindings attaches the listeners and reads
        // the model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set here. executeBindings treats any bit in 0x7 as a reason to
                // read the model, so this refreshes visibility as well as the listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero mask means a rebind is queued but has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id other than viewModel, so the caller knows the value
        // was not taken.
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
            // Bit 0x2 marks the model itself as changed. notifyPropertyChanged tells observers of
            // this binding before the rebind is scheduled.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, which is the visibility LiveData registered in
        // executeBindings. Any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDownloadDisconnectNetworkVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDownloadDisconnectNetworkVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDownloadDisconnectNetworkVisible, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true, which asks for a
        // rebind. Other field ids are ignored.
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
            // The mask is copied and cleared under the lock, so a change made while bindings run
            // sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDownloadDisconnectNetworkVisible = null;
        com.dalletia.app.updater.dialog.BaseUpgradeVersionVM viewModel = mViewModel;
        java.lang.Boolean viewModelDownloadDisconnectNetworkVisibleGetValue = null;

        // Any of the three bits forces this read. For example, after setViewModel the mask is 0x2,
        // and 0x2 & 0x7 = 0x2, so the LiveData is looked up again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.downloadDisconnectNetworkVisible
                    viewModelDownloadDisconnectNetworkVisible = viewModel.getDownloadDisconnectNetworkVisible();
                }
                // This runs even when the LiveData is null, so switching models stops observing
                // the old LiveData and watches the new one if there is one.
                updateLiveDataRegistration(0, viewModelDownloadDisconnectNetworkVisible);


                if (viewModelDownloadDisconnectNetworkVisible != null) {
                    // read viewModel.downloadDisconnectNetworkVisible.getValue()
                    viewModelDownloadDisconnectNetworkVisibleGetValue = viewModelDownloadDisconnectNetworkVisible.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With no model or no value yet, null is passed and appUpdaterBindGroupVisible decides
            // how to treat it.
            com.dalletia.app.updater.binds.AppUpdaterBinding.appUpdaterBindGroupVisible(this.groupUpgradeDownloadComplete, viewModelDownloadDisconnectNetworkVisibleGetValue);
        }
        // Listeners are set only on full invalidation (bit 0x4) because the callback objects are
        // final and never change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.tvDownloadDisconnectNetworkCancel.setOnClickListener(mCallback4);
            this.tvDownloadDisconnectNetworkSetting.setOnClickListener(mCallback5);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // Reads mViewModel once into a local, so the null check and the call act on the
                // same model even if setViewModel runs meanwhile.
                com.dalletia.app.updater.dialog.BaseUpgradeVersionVM viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.downloadDisconnectNetworkSettingOnClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                com.dalletia.app.updater.dialog.BaseUpgradeVersionVM viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.downloadDisconnectNetworkCancelOnClick(callbackArg_0);
                }
                break;
            }
        }
    }
    /**
     * Starts with every bit set, though the constructor's invalidateAll replaces it with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.downloadDisconnectNetworkVisible
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
