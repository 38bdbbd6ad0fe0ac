/*
 * Keeps the no-network dialog in step with BaseUpgradeVersionVM using a three-bit dirty mask, the
 * same scheme as the disconnect-network binding but with a single button. setViewModel, and
 * changes to the model's downloadNoNetworkVisible LiveData, set bits and request a rebind.
 * executeBindings reads and clears the mask and re-registers the LiveData. It sends the Boolean to
 * AppUpdaterBinding.appUpdaterBindGroupVisible, and on full invalidation it attaches the retry
 * listener. Retry clicks return through _internalCallbackOnClick and go to
 * downloadNoNetworkRetryOnClick when a model is set.
 */
package com.dalletia.app.updater.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalletia.app.updater.BR;

@SuppressWarnings("unchecked")
public class AppUpdaterDialogDownloadNoNetworkBindingImpl extends AppUpdaterDialogDownloadNoNetworkBinding implements com.dalletia.app.updater.generated.callback.OnClickListener.Listener {

    /**
     * Both are null, so mapBindings resolves no included layouts and no extra id-only views.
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
     * This is the only listener. It carries source id 1 and is attached to the retry text.
     */
    private final android.view.View.OnClickListener mCallback3;

    public AppUpdaterDialogDownloadNoNetworkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] root) {
        // mapBindings fills four slots from the root, one per bound view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AppUpdaterDialogDownloadNoNetworkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // There is one observed local field. Slot 3 is the group, 1 the description, 2 the retry
        // text and 0 the title, and this must match the order mapBindings used.
        super(bindingComponent, root[0], 1
            , (androidx.constraintlayout.widget.Group) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[0]
            );
        // Clears the lookup tags from each view. setRootTag links the root to this binding.
        this.groupUpgradeDownloadComplete.setTag(null);
        this.tvDownloadNoNetworkDesc.setTag(null);
        this.tvDownloadNoNetworkRetry.setTag(null);
        this.tvDownloadNoNetworkTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.dalletia.app.updater.generated.callback.OnClickListener(this, 1);
        // The first rebind attaches the retry listener and reads the model's visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, but the 0x7 test in executeBindings means the model is
                // still read.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable, so any other id is refused with false.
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
            // Bit 0x2 marks a new model. The rebind is requested after observers are notified.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDownloadNoNetworkVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDownloadNoNetworkVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDownloadNoNetworkVisible, int fieldId) {
        // Only BR._all counts as a change. It sets bit 0x1 so the next pass rereads the value.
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
            // Taking and zeroing the mask together means a change made during the pass leaves its
            // own bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelDownloadNoNetworkVisibleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDownloadNoNetworkVisible = null;
        com.dalletia.app.updater.dialog.BaseUpgradeVersionVM viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.downloadNoNetworkVisible
                    viewModelDownloadNoNetworkVisible = viewModel.getDownloadNoNetworkVisible();
                }
                // Called with null too, so replacing or clearing the model stops observing the old
                // LiveData.
                updateLiveDataRegistration(0, viewModelDownloadNoNetworkVisible);


                if (viewModelDownloadNoNetworkVisible != null) {
                    // read viewModel.downloadNoNetworkVisible.getValue()
                    viewModelDownloadNoNetworkVisibleGetValue = viewModelDownloadNoNetworkVisible.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Receives null when there is no model or no value yet.
            com.dalletia.app.updater.binds.AppUpdaterBinding.appUpdaterBindGroupVisible(this.groupUpgradeDownloadComplete, viewModelDownloadNoNetworkVisibleGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Set only on full invalidation, because the same final mCallback3 serves the
            // binding's whole lifetime.
            this.tvDownloadNoNetworkRetry.setOnClickListener(mCallback3);
        }
    }
    /**
     * sourceId is never checked because mCallback3 is the only listener. The local copy keeps the
     * null check and the call on the same model.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.dalletia.app.updater.dialog.BaseUpgradeVersionVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.downloadNoNetworkRetryOnClick(callbackArg_0);
        }
    }
    /**
     * The constructor's invalidateAll replaces this all-ones start value with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.downloadNoNetworkVisible
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
