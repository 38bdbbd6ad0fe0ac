/*
 * A generic RecyclerView adapter over a list it holds. Subclasses give the row layout per view
 * type and bind one item, while the base inflates rows into BaseViewHolder, wires row and child
 * clicks, and replaces or extends the list. A bind without payloads forwards an empty payload
 * list, so bindData always gets a non-null list.
 */
package cn.dalletia.android.feedback.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list: subclasses name the row layout and bind one item.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context context;
    protected List<T> data;
    private OnItemClickListener<T> onItemClickListener;
    private OnItemChildClickListener<T> onItemChildClickListener;

    public BaseRecyclerAdapter(Context context, List<T> data) {
        this.context = context;
        // A null list becomes an empty one, so the size and update methods need no null checks. A
        // given list is kept as is, not copied, so later changes made outside show through.
        this.data = data == null ? new ArrayList<>() : data;
    }

    public abstract int getItemLayoutId(int viewType);

    public abstract void bindData(BaseViewHolder holder, T bean, List<Object> payloads);

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(getItemLayoutId(viewType), parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Set again on every bind, so a recycled holder reports to the current listener.
        holder.setChildClickListener(onItemChildClickListener);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, not captured at bind, so a row that has moved
            // reports its current index; NO_POSITION, for a row being removed, is ignored.
            int adapterPosition = holder.getAdapterPosition();
            if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(holder.getViews(), v, data.get(adapterPosition), adapterPosition);
            }
        });
        bindData(holder, data.get(position), payloads);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void refresh(List<T> list) {
        // Copying before clear matters when list is the adapter's own data list: clearing it first
        // would leave nothing to add back.
        List<T> items = list == null ? null : new ArrayList<>(list);
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void append(List<T> list) {
        // list must not be null, since addAll throws NullPointerException on null.
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener<T> onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(SparseArray<View> views, View view, T t, int position);
    }

    public interface OnItemChildClickListener<T> {
        void onItemChildClick(View v, int adapterPosition);
    }
}
