/*
 * Wires the views of activity_add_txt_replace into the base binding. The public constructor maps
 * the layout into a four-slot array, and the private one casts the slots into fields and then
 * marks the binding dirty. With nothing to bind, the dirty flag only records whether
 * executeBindings has run since the last invalidateAll.
 */
package com.evnevan.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.evnevan.R;

/**
 * Binding for activity_add_txt_replace with no variables or expressions: it resolves the views once, slot 0 being
 * the root and slots 1 to 3 the views with ids.
 */
public class ActivityAddTxtReplaceBindingImpl extends ActivityAddTxtReplaceBinding {

    /**
     * Maps each view id to its slot; for example R.id.et_replace_text lands in slot 2 and becomes
     * the second view argument.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.et_original_text, 1);
        sViewsWithIds.put(R.id.et_replace_text, 2);
        sViewsWithIds.put(R.id.tv_add_txt_replace, 3);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is already true before the constructor
     * calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityAddTxtReplaceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivityAddTxtReplaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the base constructor's parameter order and the layout's view
        // types; a mismatch throws ClassCastException here.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
