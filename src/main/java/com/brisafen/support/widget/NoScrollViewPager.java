/*
 * A ViewPager whose swipe paging can be switched off. While the flag is set it neither intercepts
 * nor handles touches, and setCurrentItem jumps to the page without animation.
 */
package com.brisafen.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * setNoScroll(true) 时不能左右滑动切换, 只由代码切换页面 (不带动画)
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * Starts true, so swiping between pages is off until setNoScroll(false) is called.
     */
    private boolean isNoScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        isNoScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false while locked lets touches go to children or parents instead.
        return !isNoScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !isNoScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        // Animation is on only when swiping is allowed.
        super.setCurrentItem(item, !isNoScroll);
    }
}
