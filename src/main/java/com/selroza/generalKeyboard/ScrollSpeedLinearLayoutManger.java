package com.selroza.generalKeyboard;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 继承自 LinearLayoutManger
 * 功能：
 * 1.设置RecyclerView 的滑动速度
 * 2.在LinearLayoutManager的基础上，设置它是否可以横向滚动，默认情况下是不能滚动的；
 *
 */

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    //通过boolean类型的变量来控制该LinearLayoutManager是否可以横向滚动
    private boolean isScrollEnabled = false;

    /**
     * @param context Current context, will be used to access resources.
     */
    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }

    /**
     * @param context       Current context, will be used to access resources.
     * @param orientation   Layout orientation. Should be {@link #HORIZONTAL} or {@link #VERTICAL}.
     * @param reverseLayout When set to true, layouts from bottom to top.
     */
    public ScrollSpeedLinearLayoutManger(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * 设置是否可滚动
     * @param isScrollEnabled
     */
    public void setScrollEnabled(boolean isScrollEnabled) {
        this.isScrollEnabled = isScrollEnabled;
    }

    /**
     * 平滑滚动到指定位置
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Every smooth scroll centers the target instead of using the default edge alignment.
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
        Log.d("ScrollData", "position:" + position + "|state:" + state);
    }

    /**
     * 返回true时表示可以横向滚动，返回false时表示不可滚动
     * @return
     */
    @Override
    public boolean canScrollHorizontally() {
        // Horizontal movement needs both the flag and horizontal orientation. LinearSmoothScroller
        // also asks this method, so smooth scrolling does not move sideways while the flag is
        // false.
        return isScrollEnabled && super.canScrollHorizontally();
    }

    private class CenterSmoothScroller extends LinearSmoothScroller {
        CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            //返回LinearLayoutManger中的函数，该函数规定了滚动的方向
            return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            //计算需要移动的距离，让所选View的中心位于boxStart与boxEnd的中间
            Log.d("calculateDtToFit", "viewStart:"+viewStart+"|viewEnd:"+viewEnd+"|boxStart:"+boxStart+"|boxEnd:"+boxEnd+"|snapPreference:"+snapPreference+"|result:"+(boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)));
            // For example, with a box from 0 to 1080 and a view from 1080 to 2160, the centers are
            // 540 and 1620, so the result is -1080. Integer division drops half pixels.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        /**
         * 控制滑动的速度
         * @param displayMetrics
         * @return 滑动每个像素所用的毫秒数
         */
        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // At 0.1 ms per pixel, a 1080 px page takes about 108 ms.
            return 0.1f;
        }

        /**
         * @return -1 表示与起始位置对齐
         */
        @Override
        protected int getHorizontalSnapPreference() {
            // calculateDtToFit above ignores snapPreference, so this value does not change where
            // the target stops.
            return SNAP_TO_START;
        }


    }


}
