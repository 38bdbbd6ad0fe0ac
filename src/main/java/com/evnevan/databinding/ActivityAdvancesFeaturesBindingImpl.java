/*
 * Resolves the views of activity_advances_features once and hands them to the base binding.
 * mapBindings fills a ten-slot array using sViewsWithIds, and the private constructor casts each
 * slot in the base class's parameter order. invalidateAll then schedules a rebind, whose
 * executeBindings only clears the dirty flag.
 */
package com.evnevan.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.evnevan.R;

/**
 * Binding for activity_advances_features with no variables or expressions: it resolves the views once, slot 0 being
 * the root and slots 1 to 9 the views with ids.
 */
public class ActivityAdvancesFeaturesBindingImpl extends ActivityAdvancesFeaturesBinding {

    /**
     * Id-to-slot table read by mapBindings; R.id.title_bar maps to slot 3, which is cast to a
     * plain View, so that view can be of any type.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_add, 1);
        sViewsWithIds.put(R.id.ll_bottom, 2);
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.tv_advanced_features, 4);
        sViewsWithIds.put(R.id.tv_free_time, 5);
        sViewsWithIds.put(R.id.tv_invite_friends, 6);
        sViewsWithIds.put(R.id.tv_invite_friends_hint, 7);
        sViewsWithIds.put(R.id.tv_to_watch_video, 8);
        sViewsWithIds.put(R.id.tv_watch_video_hint, 9);
    }

    private long mDirtyFlags = -1L;

    public ActivityAdvancesFeaturesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private ActivityAdvancesFeaturesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which matches onFieldChange handling
        // none.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
                , (android.view.View) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        );
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps mDirtyFlags consistent between invalidateAll, hasPendingBindings and
        // executeBindings.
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
        // Returning false means no field change ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
