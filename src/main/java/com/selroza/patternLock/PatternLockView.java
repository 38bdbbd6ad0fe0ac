/*
 * Wraps a nine-cell pattern grid in a layout that also holds a prompt text and a nine-point
 * preview, and draws a line from the last selected cell to the finger. Touches pass through
 * dispatchTouchEvent, which turns line drawing on while the grid reports status 1 and off on
 * release. dispatchDraw then paints that line over the children. When the grid finishes a gesture,
 * its listener updates the prompt, copies the selected cells into the preview and hands the
 * pattern bytes to the registered Callback. Host code drives the later steps with clearPattern,
 * patternWrong and patternLegal.
 */
package com.selroza.patternLock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selroza.dns.R;

public class PatternLockView extends RelativeLayout {

    private RelativeLayout mRootView;

    private NineCellsView mNineCellsView;

    private TextView mDescriptionTextView;

    private NinePointsView mNinePointsView;

    private String mStrDrawPattern;

    private String mStrDrawPatternAgain;

    private String mStrAtLeast4Points;

    private String mStrRecordPattern;

    private String mStrReleaseAfterComplete;

    private String mStrPatternWrong;

    private float mStartX;

    private float mStartY;

    private float mEndX;

    private float mEndY;

    /**
     * mCellsTop and mCellsLeft are set in onSizeChanged and map grid-local coordinates onto this
     * view's canvas. They assume the grid is a square of mCellsWidth pixels, aligned to the bottom
     * and centered horizontally.
     */
    private int mCellsTop;

    private int mCellsLeft;

    private int mCellsWidth;

    private int mLineColor;

    private Paint mLinePaint;

    /**
     * Set on down or move events once the grid is in status 1, and cleared on up; dispatchDraw
     * draws the trailing line only while this is true.
     */
    private boolean mIsDrawing;

    private Callback mCallback;

    /**
     * Receives pattern bytes only when the grid ends a gesture with status 2. setCallback has to
     * be called before a user can complete a pattern, because the grid listener invokes it
     * directly.
     */
    public interface Callback {

        void onPatternResult(byte[] pattern_value);

    }

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternLockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * All three constructors chain to the three-argument one, so every construction path loads the
     * strings, size and color, inflates the layout and builds the stroke paint.
     */
    private void init(Context context) {
        mStrDrawPattern = context.getResources().getString(R.string.security_draw_pattern);
        mStrDrawPatternAgain = context.getResources().getString(R.string.security_draw_pattern_again);
        mStrAtLeast4Points = context.getResources().getString(R.string.security_at_least_4_point);
        mStrRecordPattern = context.getResources().getString(R.string.security_record_pattern);
        mStrReleaseAfterComplete = context.getResources().getString(R.string.security_release_after_complete);
        mStrPatternWrong = context.getString(R.string.security_pattern_wrong);
        mCellsWidth = context.getResources().getDimensionPixelSize(R.dimen.nine_cells_view_width);
        mLineColor = context.getResources().getColor(R.color.color_4682B4);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRootView = (RelativeLayout) inflater.inflate(R.layout.pattern_lock_view, null);
        addView(mRootView);
        findChildViews();

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setColor(mLineColor);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(3);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void findChildViews() {
        // Children are looked up from init, so this runs whether this view is created in code
        // or inflated from XML.
        mNineCellsView = (NineCellsView) mRootView.findViewById(R.id.nice_cells_view);
        mDescriptionTextView = (TextView) mRootView.findViewById(R.id.description_tv);
        mNinePointsView = (NinePointsView) mRootView.findViewById(R.id.nice_points_view);

        // Fires when the grid ends a gesture; any status other than 2 or 3 leaves the prompt and
        // preview unchanged.
        mNineCellsView.setActionUpCallback(new NineCellsView.Callback() {

            @Override
            public void onActionUp (int status, boolean[][] matrix, byte[] pattern_value) {
                // 2: valid pattern, 3: too few points
                if (status == 2) {
                    mDescriptionTextView.setText(mStrRecordPattern);
                    mNinePointsView.drawPoints(matrix);
                    mCallback.onPatternResult(pattern_value);
                } else if (status == 3) {
                    mDescriptionTextView.setText(mStrAtLeast4Points);
                }

            }

        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a 600x800 view with a 500 px grid gives top 800-500=300 and left
        // (600-500)/2=50, so every grid point is shifted by (50,300).
        mCellsTop = h - this.mCellsWidth;
        mCellsLeft = (w - this.mCellsWidth) / 2;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // A negative center means no cell has been selected yet, so the line has no starting
        // point.
        if (mNineCellsView.getLastCellCenterX() < 0 || mNineCellsView.getLastCellCenterY() < 0) {
            return;
        }

        if (!mIsDrawing) {
            return;
        }

        // With offsets (50,300), a last-cell center of (80,80) and a touch at (200,120) in the
        // grid draw a line from (130,380) to (250,420).
        mStartX = mCellsLeft + mNineCellsView.getLastCellCenterX();
        mStartY = mCellsTop + mNineCellsView.getLastCellCenterY();
        mEndX = mCellsLeft + mNineCellsView.getTouchX();
        mEndY = mCellsTop + mNineCellsView.getTouchY();
        canvas.drawLine(mStartX, mStartY, mEndX, mEndY, mLinePaint);
    }

    // Use touch event interpose to handle out of bound touch event
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The grid's status is read before super hands this event to the children, so each check
        // sees the grid as it was after the previous event. The event is always passed on
        // afterwards.
        switch (ev.getAction()) {

        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
            // 1: touch started on a valid cell
            if (mNineCellsView.getStatus() == 1) {
                mIsDrawing = true;
                mDescriptionTextView.setText(mStrReleaseAfterComplete);
                invalidate();
            }
            break;

        case MotionEvent.ACTION_UP:
            // On release, drawing stops and the endpoints are zeroed; invalidate triggers
            // dispatchDraw, which now returns early, so the trailing line disappears.
            mIsDrawing = false;
            mStartX = 0;
            mStartY = 0;
            mEndX = 0;
            mEndY = 0;
            invalidate();
            break;

        default:
            break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Full reset of grid, preview and prompt. drawPatternAgain resets only the grid and keeps the
     * preview and the current prompt text.
     */
    public void clearPattern() {
        mNineCellsView.clearPattern();
        mNinePointsView.clearPoints();
        mDescriptionTextView.setText(mStrDrawPattern);
    }

    public void drawPatternAgain() {
        mNineCellsView.clearPattern();
    }

    public void patternWrong() {
        // Passes 3 to the grid, while patternLegal passes 2; each also shows its own prompt.
        mNineCellsView.handlePatternResult(3);
        mDescriptionTextView.setText(mStrPatternWrong);
    }

    public void patternLegal() {
        mNineCellsView.handlePatternResult(2);
        mDescriptionTextView.setText(mStrDrawPatternAgain);
    }

    public byte[] getPatternValue() {

        return mNineCellsView.getSourceData();
    }

    /**
     * GONE rather than INVISIBLE, so the hidden preview takes no space in the layout.
     */
    public void setDisplayNinePointsNavigator(boolean isDisplay) {
        if (isDisplay) {
            mNinePointsView.setVisibility(View.VISIBLE);
        } else {
            mNinePointsView.setVisibility(View.GONE);
        }

    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

}
