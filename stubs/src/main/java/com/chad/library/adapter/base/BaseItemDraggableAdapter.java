// Stand-in for the BaseRecyclerViewAdapterHelper library (2.x API, on androidx RecyclerView): only the members this project calls.
package com.chad.library.adapter.base;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;

import java.util.Collections;
import java.util.List;

/**
 * Rows can be dragged to new places through an ItemTouchHelper built on ItemDragAndSwipeCallback;
 * the drag starts from the toggle view (on touch, or on long press) or, without one, on a long press
 * of the row. Moves reorder getData().
 */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private ItemTouchHelper mItemTouchHelper;
    private int mToggleViewId;
    private boolean mDragOnLongPress;
    private OnItemDragListener mOnItemDragListener;

    public BaseItemDraggableAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public void enableDragItem(@NonNull ItemTouchHelper itemTouchHelper, int toggleViewId, boolean dragOnLongPress) {
        mItemTouchHelper = itemTouchHelper;
        mToggleViewId = toggleViewId;
        mDragOnLongPress = dragOnLongPress;
    }

    public void setOnItemDragListener(OnItemDragListener onItemDragListener) {
        mOnItemDragListener = onItemDragListener;
    }

    public boolean isItemDraggable() {
        return mItemTouchHelper != null;
    }

    @Override
    public void onBindViewHolder(@NonNull final K holder, int position) {
        super.onBindViewHolder(holder, position);
        int type = holder.getItemViewType();
        if (mItemTouchHelper == null || type == HEADER_VIEW || type == EMPTY_VIEW) return;
        View toggle = mToggleViewId != 0 ? holder.getView(mToggleViewId) : null;
        // Without a toggle view, this stub sets up the long-press drag on the row itself, only
        // when dragOnLongPress is true, and so replaces the row's item long-click listener; in the
        // library the ItemTouchHelper starts that drag itself, whatever dragOnLongPress says.
        if (toggle == null) {
            if (mDragOnLongPress) holder.itemView.setOnLongClickListener(v -> startDrag(holder));
        } else if (mDragOnLongPress) {
            toggle.setOnLongClickListener(v -> startDrag(holder));
        } else {
            toggle.setOnTouchListener((v, event) ->
                    event.getActionMasked() == MotionEvent.ACTION_DOWN && startDrag(holder));
        }
    }

    private boolean startDrag(RecyclerView.ViewHolder holder) {
        mItemTouchHelper.startDrag(holder);
        return true;
    }

    public int getViewHolderPosition(RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getAdapterPosition() - getHeaderLayoutCount();
    }

    public void onItemDragStart(RecyclerView.ViewHolder viewHolder) {
        if (mOnItemDragListener != null) mOnItemDragListener.onItemDragStart(viewHolder, getViewHolderPosition(viewHolder));
    }

    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = getViewHolderPosition(source);
        int to = getViewHolderPosition(target);
        if (from < 0 || to < 0 || from >= mData.size() || to >= mData.size()) return;
        if (from < to) {
            for (int i = from; i < to; i++) Collections.swap(mData, i, i + 1);
        } else {
            for (int i = from; i > to; i--) Collections.swap(mData, i, i - 1);
        }
        notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        if (mOnItemDragListener != null) mOnItemDragListener.onItemDragMoving(source, from, target, to);
    }

    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder) {
        if (mOnItemDragListener != null) mOnItemDragListener.onItemDragEnd(viewHolder, getViewHolderPosition(viewHolder));
    }
}
