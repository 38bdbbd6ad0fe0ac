/*
 * Lays out text tags in a single horizontal row of TextViews and drops any tag that would overflow
 * a width given by the caller. init fills the style fields with defaults, and chained setters can
 * change them. addTags reads those fields while it builds each TextView, so styling must be set
 * before calling it. mLayoutWidth starts at 0 and only setLayoutWidth changes it. Without that
 * call, any tag with positive padding and margin exceeds the width, and nothing is added.
 */
package com.evnevan.support.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.brisafen.support.utils.LogUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 单行标签布局, 超出布局宽度的标签不再显示
 */
public class SingleLineTagLayout extends LinearLayout {
    /**
     * 标签的上内边距
     */
    private int mTagTopPadding;
    /**
     * 标签的下内边距
     */
    private int mTagBottomPadding;
    /**
     * 标签的左内边距
     */
    private int mTagLeftPadding;
    /**
     * 标签的右内边距
     */
    private int mTagRightPadding;
    /**
     * 标签的背景drawable
     */
    private Drawable mTagDrawable;
    /**
     * 标签的背景drawableRes
     */
    private int mTagDrawableRes;
    /**
     * 标签文字的大小
     */
    private int mTagTextSize;
    /**
     * 标签间的右外边距
     */
    private int mTagRightMargin;
    /**
     * 标签文字的颜色
     */
    private int mTagTextColor;

    /**
     * Available width in pixels, compared against the running sum of tag widths in addTags.
     */
    private int mLayoutWidth;

    public SingleLineTagLayout(Context context) {
        this(context, null);
    }

    public SingleLineTagLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleLineTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Paddings, margin and corner radius are converted from dp, while the text size stays a plain
     * number that is applied as sp.
     */
    private void init() {
        //默认背景
        GradientDrawable mDefaultDrawable = new GradientDrawable();
        mDefaultDrawable.setShape(GradientDrawable.RECTANGLE);
        mDefaultDrawable.setCornerRadius(dp2px(8));
        mDefaultDrawable.setColor(Color.parseColor("#FFF8F8F8"));
        // Template only; each tag gets its own mutated copy from the constant state, so tags never
        // share one drawable instance.
        mTagDrawable = mDefaultDrawable;
        //默认上内边距
        mTagTopPadding = dp2px(2);
        //默认下内边距
        mTagBottomPadding = dp2px(2);
        //默认左内边距
        mTagLeftPadding = dp2px(8);
        //默认右内边距
        mTagRightPadding = dp2px(8);
        //默认文字大小
        mTagTextSize = 12;
        //默认右外边距
        mTagRightMargin = dp2px(8);
        //默认文字颜色
        mTagTextColor = Color.parseColor("#FFB0B0B0");
    }

    /**
     * Throws for a null array; otherwise it delegates to the List overload.
     */
    public void addTags(String[] tags) {
        if (tags == null) {
            throw new NullPointerException("tags is null");
        }
        addTags(Arrays.asList(tags));
    }

    /**
     * 添加标签
     */
    public void addTags(List<String> tags) {
        //先移除所有标签
        removeAllViews();

        // Running total of each added tag's width plus its right margin, in pixels.
        int currentWidth = 0;
        for (int i = 0; i < tags.size(); i++) {
            String tag = tags.get(i);
            LogUtils.d("" + tag);
            // Null or empty strings are skipped and count nothing toward the width.
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            //设置TextView
            TextView tv = new TextView(getContext());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTagTextSize);
            tv.setTextColor(mTagTextColor);
            tv.setMaxLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            //测量当前的文字宽度
            int textViewWidth = (int) (tv.getPaint().measureText(tag) + 0.5f);
            textViewWidth += mTagLeftPadding + mTagRightPadding;

            LogUtils.d(" tag " + tag + "textViewWidth " + textViewWidth);

            // Example: with width 300 and margin 16, tags of 120 and 100 bring the total to 136
            // and then 252; a third of 80 reaches 348, so only two are shown.
            currentWidth += textViewWidth + mTagRightMargin;
            if (currentWidth > mLayoutWidth) {
                // Returns rather than continues, so shorter tags later in the list are never tried
                // once one overflows.
                return;
            }

            //设置背景和间距, 未指定背景资源时使用默认背景
            tv.setBackground(mTagDrawableRes != 0
                    ? ContextCompat.getDrawable(getContext(), mTagDrawableRes)
                    : mTagDrawable.getConstantState().newDrawable().mutate());
            // These are the same paddings added to the estimate above, so the real width matches
            // what was counted.
            tv.setPadding(mTagLeftPadding, mTagTopPadding, mTagRightPadding, mTagBottomPadding);
            //设置文字
            tv.setText(tag);
            //设置右外边距
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // This right margin is the same mTagRightMargin that was included in currentWidth.
            params.setMargins(0, 0, mTagRightMargin, 0);
            //添加View
            addView(tv, params);
        }
    }

    /**
     * 设置标签内边距
     */
    public SingleLineTagLayout setTagPadding(int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        // Values are taken as pixels, unlike setTagRightMargin, which converts from dp.
        this.mTagLeftPadding = leftPadding;
        this.mTagTopPadding = topPadding;
        this.mTagRightPadding = rightPadding;
        this.mTagBottomPadding = bottomPadding;

        return this;
    }

    /**
     * 设置标签背景图标
     */
    public SingleLineTagLayout setTagBackgroundDrawableRes(int res) {
        // Any nonzero resource replaces the default rounded background, and 0 restores it.
        this.mTagDrawableRes = res;
        return this;
    }

    /**
     * Interpreted as sp when addTags applies it.
     */
    public SingleLineTagLayout setTagTextSize(int textSize) {
        this.mTagTextSize = textSize;
        return this;
    }

    public SingleLineTagLayout setTagTextColor(String textColor) {
        // Color.parseColor throws IllegalArgumentException for an unrecognised colour string.
        this.mTagTextColor = Color.parseColor(textColor);
        return this;
    }

    /**
     * 设置标签外边距
     */
    public SingleLineTagLayout setTagRightMargin(int margin) {
        // Converts from dp, so 8 becomes 16 px at density 2.0.
        this.mTagRightMargin = dp2px(margin);
        return this;
    }

    /**
     * Pixels; call this before addTags, which reads it while building.
     */
    public SingleLineTagLayout setLayoutWidth(int layoutWidth) {
        this.mLayoutWidth = layoutWidth;
        return this;
    }

    private int dp2px(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, so 3 dp at density 2.75 gives
        // 8.
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5);
    }

    private int sp2px(int sp) {
        // Uses scaledDensity, so the result follows the user's font scale as well as the screen
        // density.
        return (int) (getResources().getDisplayMetrics().scaledDensity * sp + 0.5);
    }
}
