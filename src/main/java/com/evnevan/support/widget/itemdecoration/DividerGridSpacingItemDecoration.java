/*
 * Item decoration for grids whose gaps come from two drawables: the vertical divider's intrinsic
 * width is the column gap, and the horizontal divider's intrinsic height is the row gap.
 * getItemOffsets reserves that space around each item, and onDraw paints both drawables into it.
 * Outside a GridLayoutManager the span count is taken as 1.
 */
package com.evnevan.support.widget.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格分割线: 行与行之间画横向分割线(其高度为行距), 列与列之间画竖向分割线(其宽度为列距)
 */
public class DividerGridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mHorizontalDivider;
    private final Drawable mVerticalDivider;

    public DividerGridSpacingItemDecoration(Context context, @DrawableRes int horizontalDivider, @DrawableRes int verticalDivider) {
        mHorizontalDivider = ContextCompat.getDrawable(context, horizontalDivider);
        mVerticalDivider = ContextCompat.getDrawable(context, verticalDivider);
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        return layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = spanCount(parent);
        // The column is the position modulo spanCount, treating each item as taking one span.
        int column = position % spanCount;
        int spacing = mVerticalDivider.getIntrinsicWidth();
        // 每列分到相同的宽度: 第一列左边和最后一列右边不留间距
        outRect.left = column * spacing / spanCount;
        // With 3 spans and a 30px gap, column 0 gets left 0 and right 20, column 1 gets 10 and 10,
        // and column 2 gets 20 and 0, so each item gives up 20px.
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Every item reserves the row gap below it, the last row included.
        outRect.bottom = mHorizontalDivider.getIntrinsicHeight();
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Margins are added so the dividers start beyond the child's margin box; the vertical
            // bar runs down to the top of the horizontal one.
            int bottom = child.getBottom() + params.bottomMargin;
            mHorizontalDivider.setBounds(child.getLeft(), bottom, child.getRight(), bottom + mHorizontalDivider.getIntrinsicHeight());
            mHorizontalDivider.draw(c);
            int right = child.getRight() + params.rightMargin;
            mVerticalDivider.setBounds(right, child.getTop(), right + mVerticalDivider.getIntrinsicWidth(), bottom);
            mVerticalDivider.draw(c);
        }
    }
}
