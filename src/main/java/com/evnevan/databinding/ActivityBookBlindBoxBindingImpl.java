/*
 * Holds typed references to the views of activity_book_blind_box, found once when the binding is
 * built. The public constructor lets mapBindings fill a seven-slot array, and the private one
 * casts the slots into the base class's fields. invalidateAll then requests a rebind that only
 * resets mDirtyFlags.
 */
package com.evnevan.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.evnevan.R;

/**
 * Binding for activity_book_blind_box with no variables or expressions: it resolves the views once, slot 0 being
 * the root and slots 1 to 6 the views with ids.
 */
public class ActivityBookBlindBoxBindingImpl extends ActivityBookBlindBoxBinding {

    /**
     * Slot table for mapBindings: R.id.smart_book_box goes to slot 4, which is cast to
     * MySmartRefreshLayout, so the layout must use that class for the id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cl_top, 1);
        sViewsWithIds.put(R.id.iv_toolbar_left, 2);
        sViewsWithIds.put(R.id.rv_book_box, 3);
        sViewsWithIds.put(R.id.smart_book_box, 4);
        sViewsWithIds.put(R.id.toolbar_tv_title, 5);
        sViewsWithIds.put(R.id.toolbar_v_placeholder, 6);
    }

    /**
     * -1L sets every bit, so the binding reports pending work from the moment it exists.
     */
    private long mDirtyFlags = -1L;

    public ActivityBookBlindBoxBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ActivityBookBlindBoxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (com.brisafen.support.widget.MySmartRefreshLayout) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (android.view.View) bindings[6]
        );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // invalidateAll sets one bit and asks for a rebind; executeBindings later sets the
            // flags back to 0.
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
        // Every variable id is accepted and ignored, as no variable exists to receive it.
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
