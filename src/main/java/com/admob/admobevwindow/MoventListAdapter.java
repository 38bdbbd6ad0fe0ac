/*
 * Binds a list of event beans to rows that show the id, a description from the name, and a
 * parameter line shown only when the parameter is non-empty. setNewData swaps the backing list and
 * redraws every row. It ignores null, so the adapter keeps a list from construction on. getData
 * returns that same list.
 */
package com.admob.admobevwindow;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class MoventListAdapter extends RecyclerView.Adapter<MoventListAdapter.ViewHolder> {

    /**
     * Held by reference, so it is the caller's list; getData and getItemCount work directly on it.
     */
    private List<Movent.EventBean> list;

    public MoventListAdapter(List<Movent.EventBean> list) {
        this.list = list;
    }

    public void setNewData(List<Movent.EventBean> list) {
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    public List<Movent.EventBean> getData() {
        return list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.admobevwindow_item,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Movent.EventBean data = list.get(position);
        String id = String.format("id: %s",data.getId());
        String desc = String.format("描述: %s",data.getName());
        // Only the id line passes through Util.getColorText, which is given both the formatted
        // text and the raw id.
        holder.mTvId.setText(Util.getColorText(id,data.getId()));
        holder.mTvName.setText(desc);

        if (!TextUtils.isEmpty(data.getParameter())) {
            String parameter = String.format("参数: %s",data.getParameter());
            holder.mTvParameter.setVisibility(View.VISIBLE);
            holder.mTvParameter.setText(parameter);
        } else {
            // Visibility is set in both branches because holders are reused, and GONE also removes
            // the line's space when the bound bean has no parameter.
            holder.mTvParameter.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the three text views once per inflated row, so binding does not search the layout
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvId;
        public TextView mTvName;
        public TextView mTvParameter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvId = itemView.findViewById(R.id.movent_id);
            mTvName = itemView.findViewById(R.id.movent_name);
            mTvParameter = itemView.findViewById(R.id.movent_parameter);
        }
    }
}
