/*
 * Supplies a guide-overlay tip, built on RelativeGuide from the guide library, that inflates the
 * bookshelf guide layout and places it beside a highlighted area. Constructors pass the layout,
 * gravity and padding to the superclass and store an alignment type plus an optional text width.
 * Two overridden hooks then refine placement from the highlight's bounds (the inherited
 * highLight). onLayoutInflated centres the tip horizontally for ALIGN_CENTER. offsetMargin
 * rewrites the computed gravity and margins for the edge alignments, unless the custom-offset flag
 * is off.
 */
package com.evnevan.support.widget;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IntDef;

import com.app.hubert.guide.model.RelativeGuide;
import com.evnevan.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RelativeShelfGuideView extends RelativeGuide {

    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_RIGHT = 2;
    public static final int ALIGN_TOP = 3;
    public static final int ALIGN_BOTTOM = 4;
    public static final int ALIGN_CENTER = 5;
    /**
     * One of the ALIGN_* constants; stays 0 with the single-argument constructor, so neither hook
     * applies any adjustment.
     */
    private int mAlignType;
    private String mGuideText;
    /**
     * -1 means no fixed width, so onLayoutInflated measures the inflated view instead.
     */
    private int mMaxWidth;
    private int mGuideGravity = Gravity.LEFT;

    /**
     * When false, offsetMargin keeps exactly the margins computed by the superclass.
     */
    private boolean isCustomOffsetMargin = true;

    public void setCustomOffsetMargin(boolean customOffsetMargin) {
        isCustomOffsetMargin = customOffsetMargin;
    }

    public RelativeShelfGuideView(@LimitAlignment int gravity) {
        super(R.layout.layout_book_shelf_guide, gravity);
    }

    /**
     * 书架新手指引布局
     *
     * @param padding      指引布局与高亮区域的间距
     * @param alignType    指示的高亮View和指引布局的对齐方式
     * @param guideText    指引提示文字
     * @param textMaxWidth 指引提示文字最大宽度
     */
    public RelativeShelfGuideView(@LimitAlignment int gravity, int padding, @LimitAlignment int alignType, String guideText, int textMaxWidth) {
        super(R.layout.layout_book_shelf_guide, gravity, padding);
        mAlignType = alignType;
        mGuideText = guideText;
        mMaxWidth = textMaxWidth;
    }

    public RelativeShelfGuideView(@LimitAlignment int gravity, int padding, @LimitAlignment int alignType, String guideText) {
        // Passing -1 makes centring measure the view rather than use a fixed width.
        this(gravity, padding, alignType, guideText, -1);
    }

    @Override
    protected void onLayoutInflated(View view) {
        super.onLayoutInflated(view);
        if (mAlignType == ALIGN_CENTER) {
            // Highlight bounds in root-view coordinates; only their width is used below.
            RectF rectF = this.highLight.getRectF(view.getRootView());
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            if (mMaxWidth != -1) {
                // Example: a 300 px wide highlight and mMaxWidth 200 give leftMargin (300 - 200) /
                // 2 = 50.
                layoutParams.leftMargin = (int) ((rectF.right - rectF.left - mMaxWidth) / 2);
            } else {
                // 如果TextView设置了WRAP_CONTENT属性,测量前获取不到TextView的宽度,需要调用measure
                view.measure(0, 0);
                // Example: a 300 px highlight and a measured width of 180 give (300 - 180) / 2 +
                // 22 = 82, a fixed 22 px shift beyond centre.
                layoutParams.leftMargin = (int) ((rectF.right - rectF.left - view.getMeasuredWidth()) / 2 + 22);
            }
        }
    }

    /**
     * 设置提示视图布局基于目标View的方位.
     *
     * @param marginInfo 提示视图边距信息,已经设置过一些居中属性
     * @param anchor     当前目标View
     */
    @Override
    protected void offsetMargin(MarginInfo marginInfo, ViewGroup anchor, View mView) {
        super.offsetMargin(marginInfo, anchor, mView);
        if (!isCustomOffsetMargin) return;

        // 获取目标View的相对坐标位置
        RectF rectF = this.highLight.getRectF(anchor);

        // ALIGN_TOP, ALIGN_CENTER and any other value leave the superclass margins untouched;
        // centring happens in onLayoutInflated.
        switch (mAlignType) {
            case ALIGN_LEFT: {
                marginInfo.gravity = Gravity.START | marginInfo.gravity;
                marginInfo.leftMargin = 0;
                // The tip's left edge starts at the highlight's left edge.
                marginInfo.leftMargin = (int) rectF.left;
            }
            break;
            case ALIGN_RIGHT: {
                marginInfo.gravity = Gravity.END | marginInfo.gravity;
                marginInfo.leftMargin = 0;
                // Example: an anchor 1080 wide and a highlight ending at 900 give rightMargin 180,
                // so the tip's right edge lines up with the highlight's.
                marginInfo.rightMargin = (int) (anchor.getMeasuredWidth() - rectF.right);
            }
            break;
            case ALIGN_BOTTOM: {
                marginInfo.gravity = Gravity.BOTTOM | marginInfo.gravity;
                // Same idea vertically: the tip's bottom edge lines up with the highlight's
                // bottom.
                marginInfo.bottomMargin = (int) (anchor.getMeasuredHeight() - rectF.bottom);
            }
            break;
        }
    }

    public void setTextGuideGravity(int gravity) {
        mGuideGravity = gravity;
    }

    public void isCustomOffsetMargin(boolean isCustomOffsetMargin) {
        this.isCustomOffsetMargin = isCustomOffsetMargin;
    }

    /**
     * Source-only IntDef, so lint limits the annotated int parameters to the five ALIGN_* values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ALIGN_LEFT, ALIGN_RIGHT, ALIGN_TOP, ALIGN_BOTTOM, ALIGN_CENTER})
    @interface LimitAlignment {
    }
}
