/*
 * Wraps a row view and caches findViewById results by id in a SparseArray. Child clicks go to the
 * listener the adapter sets on each bind, together with the holder's current adapter position.
 */
package cn.dalletia.android.feedback.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Caches the views it looks up; a child click is passed to the adapter's child-click listener.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private BaseRecyclerAdapter.OnItemChildClickListener<?> childClickListener;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            // A missing id caches null, so the search runs again on the next call.
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    SparseArray<View> getViews() {
        return views;
    }

    void setChildClickListener(BaseRecyclerAdapter.OnItemChildClickListener<?> listener) {
        this.childClickListener = listener;
    }

    public void setOnItemChildClick(View view) {
        // A click on a holder that has no position is dropped.
        if (childClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            childClickListener.onItemChildClick(view, getAdapterPosition());
        }
    }
}
