/*
 * Finds the fragment's RecyclerView, delete icon and label in the given root view by id and
 * assigns them to its fields; unbind clears those fields again and can run only once.
 */
package com.evnevan.main.bookshelf.search.transcodehistory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevan.R;

public class TransCodeHistoryFragment_ViewBinding implements Unbinder {
    private TransCodeHistoryFragment target;

    public TransCodeHistoryFragment_ViewBinding(TransCodeHistoryFragment target, View source) {
        this.target = target;

        // A view that is missing or has the wrong type fails here, at bind time, naming the field
        // in the message.
        target.mRvTranCode = Utils.findRequiredViewAsType(source, R.id.mRvTranCode, "field 'mRvTranCode'", RecyclerView.class);
        target.mTransCodeDelete = Utils.findRequiredViewAsType(source, R.id.mTransCodeDelete, "field 'mTransCodeDelete'", ImageView.class);
        target.mTransCodeLabel = Utils.findRequiredViewAsType(source, R.id.tvTansCodeLabel, "field 'mTransCodeLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        TransCodeHistoryFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target first means that any later unbind call hits the check above.
        this.target = null;

        target.mRvTranCode = null;
        target.mTransCodeDelete = null;
        target.mTransCodeLabel = null;
    }
}
