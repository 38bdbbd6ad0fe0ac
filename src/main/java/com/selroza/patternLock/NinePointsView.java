/*
 * Draws a small 3x3 indicator in which each position is a filled dot when its flag in the lookup
 * grid is set and an outline ring otherwise. A caller supplies the grid through drawPoints and
 * resets it through clearPoints, and each of these triggers a redraw.
 */
package com.selroza.patternLock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.selroza.dns.R;

/**
 * 细胞的位置迷你标识
 */

public class NinePointsView extends View {
    private Paint mCirclePaint,mPointPaint;
    private int radius = 10;
    private int mSquareWidth, mSquareHeight;
    /**
     * Indexed [row][column]; replaced by the array passed to drawPoints, which is kept rather than
     * copied, so changes its owner makes later appear on the next draw.
     */
    private boolean[][] mPointsDrawLookup = new boolean[3][3];

    public NinePointsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public NinePointsView(Context context) {
        this(context, null);
    }

    public NinePointsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        int circleColor = context.getResources().getColor(R.color.color_4F4F4F);
        int pointColor = context.getResources().getColor(R.color.color_4682B4);
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(2f);
        mCirclePaint.setColor(circleColor);

        mPointPaint = new Paint();
        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPointPaint.setColor(pointColor);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mSquareWidth = w / 3;
        mSquareHeight = h / 3;
        // Example: w = 150 gives squares of 50 and a radius of 15.
        radius = w/10;
        Log.d("pattern_lock", "little_w:" + w);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < 3; i++) { //行
            for (int j = 0; j < 3; j++) { //列
                canvas.save();
                if(mPointsDrawLookup[i][j]){
                    canvas.drawCircle(j * mSquareWidth + mSquareWidth / 2, i * mSquareHeight + mSquareHeight / 2, radius, mPointPaint);
                }else{
                    canvas.drawCircle(j * mSquareWidth + mSquareWidth / 2, i * mSquareHeight + mSquareHeight / 2, radius, mCirclePaint);
                }
                canvas.restore();//回滚之前保存的点的状态
            }
        }
    }

    /**
     * Expects a 3x3 array, since onDraw reads indices 0 to 2 in both dimensions.
     */
    protected void drawPoints(boolean[][] pointsDrawLookup) {
        this.mPointsDrawLookup = pointsDrawLookup;
        invalidate();
    }

    /**
     * Writes false into the array currently held, which after drawPoints is the caller's own
     * array, so the caller's flags are cleared too.
     */
    protected void clearPoints(){
        for (int i = 0; i < 3; i++){
            for (int j = 0; j < 3; j++){
            mPointsDrawLookup[i][j] = false;
            }
        }
        invalidate();
    }
}
