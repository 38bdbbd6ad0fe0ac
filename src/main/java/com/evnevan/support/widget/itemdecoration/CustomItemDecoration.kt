/*
 * Gives every RecyclerView item fixed left and right insets and vertical spacing. The first item's
 * top and the last item's bottom use separate values that default to 0.
 */
package com.evnevan.support.widget.itemdecoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * @Des 自定义分割线
 */
class CustomItemDecoration(
    private val leftPadding: Int,
    private val rightPadding: Int,
    private val topPadding: Int,
    private val bottomPadding: Int,
    private val firstTopPadding: Int = 0,
    private val lastBottomPadding: Int = 0
) : RecyclerView.ItemDecoration() {

    /** Only the space above and below each item. */
    constructor(top: Int, bottom: Int) : this(0, 0, top, bottom)

    /**
     * Example with top=8, bottom=8 and the defaults: item 0 gets top 0 and bottom 8, the last item
     * gets top 8 and bottom 0, and the others get 8 and 8. A one-item list takes only the first
     * branch, so its bottom is 8.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemPosition: Int = parent.getChildAdapterPosition(view)
        // Views without an adapter position keep the vertical offsets set by super, but still get
        // the left and right insets.
        if (itemPosition != RecyclerView.NO_POSITION) {
            if (itemPosition == 0) {
                outRect.top = firstTopPadding
                outRect.bottom = bottomPadding
            } else if (itemPosition == parent.adapter?.itemCount?.minus(1)) {
                outRect.top = topPadding
                outRect.bottom = lastBottomPadding
            } else {
                outRect.top = topPadding
                outRect.bottom = bottomPadding
            }
        }
        outRect.left = leftPadding
        outRect.right = rightPadding
    }

}
