/*
 * Keeps the visibility of the download-on group in step with the view model's downloadOnVisible
 * LiveData. Changes arrive three ways: setViewModel raises bit 0x2, a LiveData notice raises bit
 * 0x1 through onFieldChange, and invalidateAll replaces the flags with 0x4. Each of these then
 * requests a rebind. executeBindings takes and clears the flags under the instance lock, moves the
 * LiveData observer to the current view model's LiveData, and passes the value it reads, which may
 * be null, to AppUpdaterBinding.appUpdaterBindGroupVisible.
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

public class AppUpdaterDialogDownloadOnBindingImpl extends AppUpdaterDialogDownloadOnBinding {

    /**
     * Both stay null, so mapBindings gets no included layouts and no id-only views; all three
     * views are found through their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.downloadOnVisible
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    private long mDirtyFlags = -1L;

    public AppUpdaterDialogDownloadOnBindingImpl(DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The count 3 sizes the bindings array; the private constructor reads slots 0 to 2.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }

    private AppUpdaterDialogDownloadOnBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // The 1 reserves one observable slot, index 0, which executeBindings fills with the
        // downloadOnVisible LiveData. Slot 2 is the group, 1 the content text and 0 the title
        // text.
        super(bindingComponent, root[0], 1
                , (Group) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[0]
        );
        // Once each view is held in a final field, its tag is cleared.
        this.groupUpgradeDownloadOn.setTag(null);
        this.tvDownloadOnPreviewContent.setTag(null);
        this.tvDownloadOnPreviewTitle.setTag(null);
        setRootTag(root);
        // The first pass must run every block even before a view model is set, so all flags are
        // raised here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so any pending bits are replaced by 0x4, which still
            // falls inside the 0x7 mask in executeBindings.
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
        // Only BR.viewModel is taken; any other id returns false and changes nothing. A value of
        // the wrong type throws ClassCastException on the cast.
        if (BR.viewModel == variableId) {
            setViewModel((BaseUpgradeVersionVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable BaseUpgradeVersionVM ViewModel) {
        // The field is written outside the lock; executeBindings copies it into a local before
        // using it.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the only slot registered, so any other id is ignored.
                return onChangeViewModelDownloadOnVisible((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelDownloadOnVisible(MutableLiveData<Boolean> ViewModelDownloadOnVisible, int fieldId) {
        // Only a BR._all notice marks the binding dirty; any other field id returns false.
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
            // The flags are taken and cleared together, so a change that arrives during binding
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableLiveData<Boolean> viewModelDownloadOnVisible = null;
        Boolean viewModelDownloadOnVisibleGetValue = null;
        BaseUpgradeVersionVM viewModel = mViewModel;

        // 0x7 covers all three flags, so any change rereads the LiveData.
        if ((dirtyFlags & 0x7L) != 0) {



            if (viewModel != null) {
                // read viewModel.downloadOnVisible
                viewModelDownloadOnVisible = viewModel.getDownloadOnVisible();
            }
            // Registering null when the view model is null drops the observer on the previous
            // LiveData. Replacing the view model moves the observer to the new one.
            updateLiveDataRegistration(0, viewModelDownloadOnVisible);


            // The value stays null when there is no view model, no LiveData, or no value posted
            // yet, and that null reaches the adapter.
            if (viewModelDownloadOnVisible != null) {
                // read viewModel.downloadOnVisible.getValue()
                viewModelDownloadOnVisibleGetValue = viewModelDownloadOnVisible.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The adapter receives the Boolean as read, null included.
            AppUpdaterBinding.appUpdaterBindGroupVisible(this.groupUpgradeDownloadOn, viewModelDownloadOnVisibleGetValue);
        }
    }
}
