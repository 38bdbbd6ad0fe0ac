/*
 * Draws a single key label as horizontally centred text in a fixed colour and size. The owner sets
 * the drawing box with setParams and the label with setTextStr, and each of these calls triggers a
 * redraw.
 */
package com.selroza.generalKeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selroza.dns.R;

public class GeneralKeyView extends View {

    private Paint mPaint;
    private String mValueStr;

    /**
     * Come from setParams, not from the measured size, so onDraw centres the text within these
     * values.
     */
    private int mWidth, mHeight;

    public GeneralKeyView(Context context) {
        this(context, null);
    }

    public GeneralKeyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeneralKeyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.paint_general_text_size));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_222222));
        mPaint.setTypeface(Typeface.DEFAULT);
    }

    void setParams(int width, int height) {
        this.mWidth = width;
        mHeight = height;
        invalidate();
    }

    void setTextStr(String textStr) {
        this.mValueStr = textStr;
        // The label is also stored as the view tag, where getTag can read it.
        setTag(textStr);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float textTopY = fm.top; // 获取文字上边缘Y值（baseline之上为负值，之下为正值）
        float textBottomY = fm.bottom; // 获取文字下边缘Y值
        // Integer arithmetic: with height 100 the baseline is at 70, and with width 75 the centred
        // x is 37.
        int baseLineY = 7 * mHeight / 10; // 基线位于控件高度的7/10处
        canvas.drawText(mValueStr, mWidth / 2, baseLineY, mPaint); // 在控件水平中心处绘制文字
    }
}
