/*
 * A horizontal bar of equal-width items, one for each added BottomTab, each built in code as an
 * icon above a small title. ViewHolders are kept in the order they were added, and mSelected
 * indexes into that list, with -1 meaning nothing is selected. A tap asks the listener first and
 * switches the selection only when it returns true or no listener is set; setSelected changes the
 * selection directly without asking.
 */
package com.brisafen.support.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏: 每个 BottomTab 一项, 点击时先问监听器, 返回 true 才切换选中项
 */
public class BottomTabLayout extends LinearLayout {

    public interface OnItemSelectedListener {
        boolean onItemSelected(int index, int oldIndex, ViewHolder holder, ViewHolder oldHolder);
    }

    public static class ViewHolder {
        public final LinearLayout itemView;
        public final ImageView icon;
        public final TextView title;
        final BottomTab<?> tab;

        ViewHolder(LinearLayout itemView, ImageView icon, TextView title, BottomTab<?> tab) {
            this.itemView = itemView;
            this.icon = icon;
            this.title = title;
            this.tab = tab;
        }
    }

    private static final int COLOR_SELECTED = Color.parseColor("#FF3F7FD9");
    private static final int COLOR_UNSELECTED = Color.parseColor("#FF8C8C8C");

    private final List<ViewHolder> mHolders = new ArrayList<>();
    /**
     * -1 until the first valid setSelected, so no item starts highlighted.
     */
    private int mSelected = -1;
    private OnItemSelectedListener mListener;

    public BottomTabLayout(Context context) {
        this(context, null);
    }

    public BottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(BottomTab<?> tab) {
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        // 24dp converted to pixels for the current density, for example 72 at density 3.0.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        item.addView(icon, new LayoutParams(size, size));
        TextView title = new TextView(getContext());
        title.setText(tab.getTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        item.addView(title);
        // The holder's position once it is added below; each click handler keeps its own copy.
        final int index = mHolders.size();
        item.setOnClickListener(v -> {
            // Tapping the current item does nothing and never reaches the listener.
            if (index == mSelected) {
                return;
            }
            ViewHolder old = mSelected >= 0 ? mHolders.get(mSelected) : null;
            // oldIndex is -1 and oldHolder is null when nothing was selected yet.
            if (mListener == null || mListener.onItemSelected(index, mSelected, mHolders.get(index), old)) {
                setSelected(index);
            }
        });
        // Width 0 with weight 1 splits the bar equally among all items.
        addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        mHolders.add(new ViewHolder(item, icon, title, tab));
        // New items start with the unselected look, even if they are added after a selection.
        bind(mHolders.get(index), false);
    }

    public void setSelected(int index) {
        // Out-of-range indexes are ignored and leave the selection unchanged.
        if (index < 0 || index >= mHolders.size()) {
            return;
        }
        // The previous item is unbound first, so selecting the same index again just rebinds it as
        // selected.
        if (mSelected >= 0) {
            bind(mHolders.get(mSelected), false);
        }
        mSelected = index;
        bind(mHolders.get(index), true);
    }

    public int getSelected() {
        return mSelected;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private static void bind(ViewHolder holder, boolean selected) {
        holder.icon.setImageResource(selected ? holder.tab.getSelectedIcon() : holder.tab.getUnselectedIcon());
        holder.title.setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
    }
}
