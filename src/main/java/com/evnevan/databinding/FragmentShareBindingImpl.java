/*
 * Builds the fragment_share binding by walking the inflated tree once with mapBindings, collecting
 * the root and fifteen views that have ids into a 16-slot array, then passing them to
 * FragmentShareBinding in its constructor order. Binding state is one dirty-flag word guarded by
 * this object's lock. invalidateAll sets it and requests a rebind, executeBindings reads and
 * clears it, and hasPendingBindings reports whether it is non-zero. The layout declares no
 * variables or observed fields.
 */
package com.evnevan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evnevan.R;

public class FragmentShareBindingImpl extends FragmentShareBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has nothing extra to resolve.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root, so the ids take
        // 1 through 15.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_fill_invited, 1);
        sViewsWithIds.put(R.id.iv_invited_qr_code, 2);
        sViewsWithIds.put(R.id.tv_save_pic, 3);
        sViewsWithIds.put(R.id.tv_copy_invited_link, 4);
        sViewsWithIds.put(R.id.tv_invited_code, 5);
        sViewsWithIds.put(R.id.tv_copy_invited_code, 6);
        sViewsWithIds.put(R.id.tv_invited_human, 7);
        sViewsWithIds.put(R.id.tv_invited_human_hint, 8);
        sViewsWithIds.put(R.id.tv_advanced_days, 9);
        sViewsWithIds.put(R.id.tv_advanced_days_hint, 10);
        sViewsWithIds.put(R.id.cl_to_book_box, 11);
        sViewsWithIds.put(R.id.tv_book_count, 12);
        sViewsWithIds.put(R.id.iv_to_book_box, 13);
        sViewsWithIds.put(R.id.tv_book_count_hint, 14);
        sViewsWithIds.put(R.id.tv_rules, 15);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentShareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the root slot plus the fifteen mapped ids; mapBindings fills each slot with the
        // view found for that id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentShareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in superclass parameter order, not slot order: clToBookBox comes first
        // but reads bindings[11] because cl_to_book_box was put at 11 above, so renumbering a slot
        // there means changing the index here too.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // Slot 0 holds the root NestedScrollView.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so a later bind or DataBindingUtil lookup on the
        // same view returns this instance.
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this layout defines; the field starts as all ones, so a
                // pass is pending even before this runs.
                mDirtyFlags = 0x1L;
        }
        // Schedules a pass that ends in executeBindings rather than binding immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Accepts any variable id and reports it handled without storing anything.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false reports no observed field change, so no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the same lock as invalidateAll, so an invalidation that
        // races this pass is either consumed here or left for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
