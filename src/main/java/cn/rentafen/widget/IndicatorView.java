/*
 * Draws one dot per page and tracks a ViewPager by registering itself as that pager's page-change
 * listener. setCount sets how many dots there are. onMeasure sizes the view from count, radius and
 * gap. onPageSelected stores the page index that onDraw highlights. Only the selected-page event
 * is used; the scroll callbacks do nothing.
 */
package cn.rentafen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页面指示点：一页一个点，当前页高亮
 */
public class IndicatorView extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The radius is 3dp and the gap 6dp, converted to pixels once in the constructor, so at
     * density 2 the radius is 6px and the gap 12px.
     */
    private final float radius;
    private final float gap;
    private int count;
    private int selected;
    private ViewPager pager;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
    }

    /**
     * A new count changes the measured width, so the view asks for a new layout as well as a
     * redraw.
     */
    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    /** Follows the pager's page; with {@code selectCurrent} the pager's current page is marked at once. */
    public void bind(ViewPager viewPager, boolean selectCurrent) {
        // The view detaches from the previous pager first, so it follows only one pager at a time;
        // viewPager must be non-null because it is registered right away.
        if (pager != null) {
            pager.removeOnPageChangeListener(this);
        }
        pager = viewPager;
        pager.addOnPageChangeListener(this);
        if (selectCurrent) {
            onPageSelected(pager.getCurrentItem());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With count 3, radius 6 and gap 12 this is 3*12 + 2*12 = 60 plus horizontal padding;
        // max(0, count - 1) keeps an empty indicator at padding width only.
        int width = (int) (count * 2 * radius + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact or at-most size from the parent override the computed one.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // The selected dot is opaque white and the others are half-transparent white.
            paint.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
            // Dot centres step by one diameter plus the gap, so with radius 6 and gap 12 they sit
            // at padding + 6, 30 and 54.
            canvas.drawCircle(getPaddingLeft() + radius + i * (2 * radius + gap), cy, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
