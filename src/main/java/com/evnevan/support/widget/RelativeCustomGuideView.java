/*
 * Builds a guide bubble placed next to a highlighted target, using the guide library's
 * RelativeGuide. It inflates layout_home_guide_view and fills its text view with the given text,
 * gravity and optional fixed width. With ALIGN_CENTER the bubble's left margin is centred against
 * the target's width after inflation. In offsetMargin, the base placement is adjusted for right,
 * left or bottom alignment unless custom offsets are turned off. highLight is the inherited
 * highlight whose bounds are read in both places.
 */
package com.evnevan.support.widget;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;

import com.app.hubert.guide.model.RelativeGuide;
import com.evnevan.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RelativeCustomGuideView extends RelativeGuide {
    /**
     * 是否同意偏移
     */
    private boolean isCustomOffsetMargin = true;
    private int mAlignType;

    /**
     * 布局在目标左边
     */
    public static final int ALIGN_LEFT = 1;
    /**
     * 在传入的距离右边位置
     */
    public static final int ALIGN_RIGHT = 2;
    /**
     * 垂直居上
     */
    public static final int ALIGN_TOP = 3;
    /**
     * 垂直居下
     */
    public static final int ALIGN_BOTTOM = 4;

    public static final int ALIGN_CENTER = 5;

    private int mGuideGravity = Gravity.LEFT;
    private String mGuideText;
    /**
     * -1 means no fixed width, and the text view keeps its layout width.
     */
    private int mMaxWidth = -1;

    public void setCustomOffsetMargin(boolean customOffsetMargin) {
        isCustomOffsetMargin = customOffsetMargin;
    }

    /**
     * With this constructor the align type stays 0, so no alignment branch applies, and the text
     * stays null.
     */
    public RelativeCustomGuideView(int gravity) {
        super(R.layout.layout_home_guide_view, gravity);
    }

    public RelativeCustomGuideView(int gravity, int padding, int alignType, String guideText, int maxWidth) {
        super(R.layout.layout_home_guide_view, gravity, padding);
        mAlignType = alignType;
        mGuideText = guideText;
        mMaxWidth = maxWidth;
    }

    public RelativeCustomGuideView(int gravity, int padding, int alignType, String guideText) {
        this(gravity, padding, alignType, guideText, -1);
    }

    @Override
    protected void onLayoutInflated(View view) {
        super.onLayoutInflated(view);
        TextView textView = view.findViewById(R.id.tv_guide);
        textView.setGravity(mGuideGravity);
        textView.setText(mGuideText);

        if (mMaxWidth != -1) {
            textView.setWidth(mMaxWidth);
        }

        if (mAlignType == ALIGN_CENTER) {
            RectF targetRect = highLight.getRectF(view.getRootView());
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            if (mMaxWidth != -1) {
                // The margin is half the difference between the target's width and the fixed
                // width. A 300 px wide target with maxWidth 200 gives 50.
                layoutParams.leftMargin = (int) ((targetRect.right - targetRect.left - mMaxWidth) / 2);
            } else {
                // measure(0, 0) passes UNSPECIFIED for both dimensions, so the view reports its
                // natural size. A 300 px target with a 160 px bubble gives (300 - 160) / 2 + 22 =
                // 92.
                view.measure(0, 0);
                layoutParams.leftMargin = (int) (((targetRect.right - targetRect.left - view.getMeasuredWidth()) / 2) + 22f);
            }
        }
    }

    @Override
    protected void offsetMargin(MarginInfo marginInfo, ViewGroup rootView, View view) {
        super.offsetMargin(marginInfo, rootView, view);
        // The base class placement is already applied, so turning this off keeps the library's own
        // margins.
        if (!isCustomOffsetMargin) {
            return;
        }
        RectF rectF = highLight.getRectF(rootView);
        switch (mAlignType) {
            case ALIGN_RIGHT:
                // The bubble's right edge lines up with the target's right edge. For a 1080 px
                // root and a target right edge at 1000, rightMargin is 80.
                marginInfo.gravity |= Gravity.END;
                marginInfo.leftMargin = 0;
                marginInfo.rightMargin = (int) (rootView.getMeasuredWidth() - rectF.right);
                break;
            case ALIGN_LEFT:
                marginInfo.gravity |= Gravity.START;
                marginInfo.leftMargin = 0;
                // The left margin becomes the target's left x, and the 0 set on the line before is
                // overwritten.
                marginInfo.leftMargin = (int) rectF.left;
                break;
            case ALIGN_BOTTOM:
                marginInfo.gravity |= Gravity.BOTTOM;
                // The margin from the root's bottom puts the bubble's bottom at the target's
                // bottom edge.
                marginInfo.bottomMargin = (int) (rootView.getMeasuredHeight() - rectF.bottom);
                break;
            // ALIGN_TOP and ALIGN_CENTER keep the base offsets here. ALIGN_CENTER is handled in
            // onLayoutInflated instead.
            default:
                break;
        }
    }

    public void setTextGuideGravity(int gravity) {
        mGuideGravity = gravity;
    }

    /**
     * This sets the same flag as setCustomOffsetMargin.
     */
    public void isCustomOffsetMargin(boolean offsetMargin) {
        isCustomOffsetMargin = offsetMargin;
    }

    @IntDef({(ALIGN_LEFT), (ALIGN_RIGHT), (ALIGN_TOP), (ALIGN_BOTTOM)})
    @Retention(RetentionPolicy.SOURCE)
    @interface LimitAlignment {

    }
}
