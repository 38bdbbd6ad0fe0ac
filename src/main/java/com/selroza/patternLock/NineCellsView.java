/*
 * Draws a 3x3 pattern-lock grid, turns a touch gesture into an ordered list of visited cells, and
 * reports each finished gesture through a callback together with an encrypted form of the cell
 * sequence. Touch events feed detectAndAddHit, which maps coordinates to a cell through getHitRow
 * and getHitColumn, inserts any cell jumped over, and records on the previous cell the arrow
 * direction toward the new one. onDraw renders from mPattern and mPatternDrawLookup, which are
 * always updated together. mStatus moves from IDLE to ANIMATE on a finger down that hits a cell,
 * to CORRECT or WRONG on lift, and back to IDLE through clearPattern, which a runnable calls one
 * second after a wrong result or after handlePatternResult.
 */
package com.selroza.patternLock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.selroza.dns.R;
import com.wangyin.platform.CryptoUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 图案锁九宫格
 */
public class NineCellsView extends View {
    /**
     * Called on every finger lift that ends a drawn pattern, whether or not the pattern passed the
     * length check. The lookup array is this view's own grid, which clearPattern later resets in
     * place. The byte value may be null.
     */
    interface Callback {
        /**手指抬起的回调*/
        void onActionUp(int status, boolean[][] patternDrawLookup, byte[] patternValue);
    }

    /**
     * Created in init from the application context; getPatternCryptoValue and getSourceData pass
     * the cell-digit bytes through it.
     */
    private CryptoUtils mUtils;
    /**
     * Values of mStatus: IDLE waits for a finger down on a cell, ANIMATE means a pattern is being
     * drawn, and CORRECT and WRONG are results set by handleUpAction or handlePatternResult that
     * also select the overlay drawn in onDraw.
     */
    protected final int ANIMATE = 1;
    protected final int CORRECT = 2;
    protected final int WRONG = 3;
    protected final int IDLE = 0;
    /** 网格状态 */
    private int mStatus = IDLE;
    /**
     * Visited flags indexed [row][column]; every cell in mPattern is marked here, which lets
     * checkForNewHit reject a second visit and lets detectAndAddHit tell whether a jumped-over
     * cell is still free.
     */
    private boolean[][] mPatternDrawLookup = new boolean[3][3];
    /**
     * Cells in the order they were entered, including jumped-over middle cells inserted
     * automatically; its size is what handleUpAction compares against the four-cell minimum.
     */
    private ArrayList<Cell> mPattern = new ArrayList<>();
    private Paint mPaint,mLinePaint,mPatternPointPaint,mPatternCirclePaint;
    private Path mPath;
    /**
     * These defaults are replaced in onSizeChanged from the view width; mHitSize is the side of
     * the square touch target centered in each grid square.
     */
    private int mSquareWidth, mSquareHeight,mHitSize,circleRadius=80,pointRadius=30,arrowPosition=58,arrowSize=10;
    private int mCorrectColor,mWrongColor;//正确是蓝，错误是红
    private Path mArrowPath;
    /**
     * Posted with a one-second delay after a wrong result and after handlePatternResult;
     * ACTION_DOWN in the WRONG state and onDetachedFromWindow remove it, so a pending clear does
     * not wipe a new pattern.
     */
    private Runnable mClearRunnable;
    /**
     * Must be set through setActionUpCallback before the first pattern is finished, because
     * handleUpAction calls it directly.
     */
    private Callback mActionUpCallback;
    /**
     * Last finger position seen during ACTION_MOVE while drawing, exposed through getTouchX and
     * getTouchY.
     */
    private float mTouchX,mTouchY;
    public NineCellsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public NineCellsView(Context context) {
        this(context, null);
    }

    public NineCellsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context){
        mUtils = CryptoUtils.newInstance(context.getApplicationContext());
        //正确是蓝，错误是红
        mCorrectColor = context.getResources().getColor(R.color.color_4682B4);
        mWrongColor = context.getResources().getColor(R.color.color_8B2500);
        // 画笔
        mPaint = new Paint();
        mPaint.setColor(mCorrectColor);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(2f);
        // 连线画笔
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setDither(true);
        mLinePaint.setColor(mCorrectColor);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2f);
        // 点的画笔
        mPatternPointPaint = new Paint();
        mPatternPointPaint.setAntiAlias(true);
        mPatternPointPaint.setDither(true);
        // 圆圈的画笔
        mPatternCirclePaint = new Paint();
        mPatternCirclePaint.setAntiAlias(true);
        mPatternCirclePaint.setDither(true);
        mPatternCirclePaint.setStyle(Paint.Style.STROKE);
        mPatternCirclePaint.setStrokeJoin(Paint.Join.ROUND);
        mPatternCirclePaint.setStrokeCap(Paint.Cap.ROUND);
        mPatternCirclePaint.setStrokeWidth(2f);
        mPath = new Path();
        mArrowPath = new Path();
        // Kept in a field so the same instance can later be passed to removeCallbacks.
        mClearRunnable = new Runnable() {
            @Override
            public void run() {
                clearPattern();
            }
        };
        // 无障碍管理 禁用
        setAccessibilityDelegate(null);
    }

    /**
     * One grid position; arrowAngle stays -1, meaning no arrow, until another cell follows it, at
     * which point detectAndAddHit sets the direction toward that next cell.
     */
    protected class Cell {
        private int row,column;
        private float arrowAngle = -1f;

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public void setArrowAngle(float angle) {
            this.arrowAngle = angle;
        }
        /**
         * Numbers cells 1 to 9 row by row; for example row 1, column 2 gives 1*3+2+1 = 6, and
         * getPatternCryptoValue concatenates these digits.
         */
        public int getValue(){
            return row * 3 + column + 1;
        }
    }

    /**
     * 传入横纵坐标，计算获得对应的点的位置Cell
     */
    private Cell detectAndAddHit(float x, float y) {
        // Null means the point is outside every touch target or on a cell already visited, and
        // nothing is added.
        Cell cell = checkForNewHit(x, y);
        if (cell == null) {
            return null;
        }
        //计算箭头需要的角度
        if (!mPattern.isEmpty()) {
            Cell lastCell = mPattern.get(mPattern.size() - 1);
            int tmpRow = lastCell.row;
            int tmpColumn = lastCell.column;
            int disRow = cell.row - lastCell.row;//点之间的距离
            int disColumn = cell.column - lastCell.column;//点之间的距离
            // For a jump of two rows the middle row is used only when the column step is 0 or 2, a
            // straight or diagonal line; a one-column step has no cell between. Example: (0,0) to
            // (2,2) gives tmpRow 1 here and tmpColumn 1 below.
            if (Math.abs(disRow) == 2){//行距离 == 2 则跳过中间的点
                if (Math.abs(disColumn) != 1){
                    tmpRow = lastCell.row + (disRow > 0 ? 1 : -1);//计算跳过的中间点的位置
                }
            }
            if (Math.abs(disColumn) == 2){
                if (Math.abs(disRow) != 1){
                    tmpColumn = lastCell.column + (disColumn > 0?1:-1);
                }
            }
            lastCell.setArrowAngle(getArrowAngle(disRow, disColumn));
            // 跳过的中间点未被访问时，加入集合
            if (!mPatternDrawLookup[tmpRow][tmpColumn]){
                Cell tempCell = new Cell(tmpRow, tmpColumn);
                tempCell.setArrowAngle(lastCell.arrowAngle);
                mPatternDrawLookup[tempCell.row][tempCell.column] = true;
                mPattern.add(tempCell);
            }
        }
        // 点被访问，加入集合
        mPatternDrawLookup[cell.row][cell.column] = true;
        mPattern.add(cell);
        return cell;
    }

    /**
     * Rows and columns are tested separately, so a hit needs both coordinates inside a target
     * band, and the resulting cell must not be flagged yet.
     */
    private Cell checkForNewHit(float x, float y) {
        int rowHit = getHitRow(y);
        if (rowHit < 0) {
            return null;
        }
        int columnHit = getHitColumn(x);
        if (columnHit < 0) {
            return null;
        }
        //如果该点已经被访问过
        if (mPatternDrawLookup[rowHit][columnHit]) {
            return null;
        }
        return new Cell(rowHit, columnHit);
    }

    /**
     * 获取点在哪一行
     * @param y
     * @return 第几行,取值范围[0,2]，不在有效区域时为-1
     */
    private int getHitRow(float y) {
        // Example: with a 300 by 300 view the squares are 100, mHitSize is 66 and offset 17, so
        // row 0 accepts 17 < y < 83 and y = 90 falls in the gap and returns -1; mHitSize comes
        // from the width, which onMeasure makes equal to the height.
        int offset = (mSquareHeight - mHitSize) / 2;//格子高度与有效点击区域高度之差的一半
        //拿y和有效区域对比，当落在该有效区域时
        //(0-2) * mSquareHeight是每一排距离上面位置的距离；
        for (int i = 0; i < 3; i++) {
            int hitTop = mSquareHeight * i + offset;
            // Both bounds are exclusive, so a touch exactly on a target edge misses.
            if (y > hitTop && y < hitTop + mHitSize) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取点在哪一列
     * @param x
     * @return 第几列,取值范围[0,2]，不在有效区域时为-1
     */
    private int getHitColumn(float x) {
        // Same banding as getHitRow, along the x axis.
        int offset = (mSquareWidth - mHitSize) / 2;
        //拿x和有效区域对比，当落在该有效区域时
        //(0-2) * mSquareWidth是每一列距离左边位置的距离；
        for (int i = 0; i < 3; i++) {
            int hitLeft = mSquareWidth * i + offset;
            if (x > hitLeft && x < hitLeft + mHitSize) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the arrow rotation in degrees clockwise from straight up, matching canvas.rotate in
     * onDraw where the triangle is first drawn above the cell center: 0 is up, 90 right, 180 down,
     * 270 left. For example disRow -1, disColumn 1 gives 45, up and to the right. Any pair not
     * listed, such as 0,0, returns -1, which onDraw treats as no arrow.
     */
    private float getArrowAngle(int disRow, int disColumn){
        float angle = -1f;
        if (disRow == 0){
            if (disColumn > 0){
                return angle = 90f;
            }else if (disColumn < 0){
                return angle = 270f;
            }
        }
        if (disColumn == 0){
            if (disRow > 0){
                return angle = 180f;
            }else if (disRow < 0){
                return angle = 0f;
            }
        }
        if (disRow == 1){
            if (disColumn == -2){
                return angle = 243f;
            }
            if (disColumn == -1){
                return angle = 225f;
            }
            if (disColumn == 1){
                return angle = 135f;
            }
            if (disColumn == 2){
                return angle = 117f;
            }
        }
        if (disRow == -1){
            if (disColumn == -2){
                return angle = 297f;
            }
            if (disColumn == -1){
                return angle = 315f;
            }
            if (disColumn == 1){
                return angle = 45f;
            }
            if (disColumn == 2){
                return angle = 63f;
            }
        }
        if (disRow == 2){
            if (disColumn == -2){
                return angle = 225f;
            }
            if (disColumn == -1){
                return angle = 207f;
            }
            if (disColumn == 1){
                return angle = 153f;
            }
            if (disColumn == 2){
                return angle = 135f;
            }
        }
        if (disRow == -2){
            if (disColumn == -2){
                return angle = 315f;
            }
            if (disColumn == -1){
                return angle = 333f;
            }
            if (disColumn == 1){
                return angle = 27f;
            }
            if (disColumn == 2){
                return angle = 45f;
            }
        }
        return angle;
    }

    /**
     * AT_MOST yields the larger of the limit and desired, UNSPECIFIED yields desired, and EXACTLY
     * or any other mode yields the spec size.
     */
    private int resolveMeasured(int measureSpec, int desired)
    {
        int result = 0;
        //从MeasureSpec对象中提取出来具体的测量模式和大小
        int specSize = MeasureSpec.getSize(measureSpec);
        //AT_MOST是最大大小，取specSize和desired中的较大值
        //UNSPECIFIED未指定大小模式，使用desired
        //EXACTLY表示设置为精确大小
        switch (MeasureSpec.getMode(measureSpec)){
            case MeasureSpec.AT_MOST:
                result = Math.max(specSize, desired);
                break;
            case MeasureSpec.UNSPECIFIED:
                result = desired;
                break;
            case MeasureSpec.EXACTLY:
            default:
                result = specSize;
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        int desiredWidth = getSuggestedMinimumWidth();
        int desiredHeight = getSuggestedMinimumHeight();
        int width = resolveMeasured(widthMeasureSpec, desiredWidth);
        int height = resolveMeasured(heightMeasureSpec, desiredHeight);
        // Both sides take the smaller resolved size so the grid squares come out equal; for
        // example 720 by 1000 is measured as 720 by 720.
        width = Math.min(width, height);
        height = width;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Example with w = h = 660: squares 220, mHitSize 146, circleRadius 82, pointRadius 30,
        // arrowPosition 60, arrowSize 10; each value is truncated by integer division.
        mSquareWidth = w / 3;
        mSquareHeight = h / 3;
        mHitSize = mSquareWidth * 2 / 3;//有效点击区域大小为格子宽度的2/3
        circleRadius = w/8;
        pointRadius = w/22;
        arrowPosition = 2*pointRadius;
        arrowSize = pointRadius/3;
        Log.d("pattern_lock", "w:" + w);
        Log.d("pattern_lock", "h:" + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int squareWidth = mSquareWidth;
        int squareHeight = mSquareHeight;
        //画九宫格
        for (int i = 0; i < 3; i++) { //行
            for (int j = 0; j < 3; j++) { //列
                canvas.save();//保存当前画布状态,save是用来保存Canvas的状态
                canvas.drawCircle(j * squareWidth + squareWidth / 2, i * squareHeight + squareHeight / 2, circleRadius, mPaint);
                canvas.restore();//回滚之前保存的点的状态
            }
        }
        //先回退到最初的状态，避免其他一些路径对本次操作产生影响
        mPath.rewind();
        final int count = mPattern.size();
        for (int i = 0; i < count; i++){
            Cell cell = mPattern.get(i);
            int currX = cell.column * squareWidth + squareWidth / 2;
            int currY = cell.row * squareHeight + squareHeight / 2;
            if (i == 0){
                mPath.moveTo(currX, currY);
            } else {
                mPath.lineTo(currX, currY);
            }
            canvas.drawPath(mPath, mLinePaint);
        }
        mArrowPath.rewind();
        // Second pass paints a white disc of circleRadius over each visited cell so the line does
        // not show inside the ring, then the dot and, when arrowAngle is set, a triangle above the
        // center rotated about the center toward the next cell.
        for (int i = 0; i < count; i++){
            Cell cell = mPattern.get(i);
            int currX = cell.column * squareWidth + squareWidth / 2;
            int currY = cell.row * squareHeight + squareHeight / 2;
            //重绘这些点，以盖住连线
            mPatternPointPaint.setColor(Color.WHITE);
            canvas.drawCircle(currX, currY, circleRadius, mPatternPointPaint);
            // Visited dots are drawn in the correct color here; the CORRECT and WRONG passes below
            // repaint them in the result color.
            mPatternPointPaint.setColor(mCorrectColor);
            canvas.drawCircle(currX, currY, pointRadius, mPatternPointPaint);
            //设置三角形
            if(!(cell.arrowAngle < 0)){
                mArrowPath.rewind();
                mArrowPath.moveTo(currX, currY - arrowPosition);
                mArrowPath.lineTo(currX + arrowSize, currY - arrowPosition + arrowSize);
                mArrowPath.lineTo(currX - arrowSize, currY - arrowPosition + arrowSize);
                mArrowPath.close();
                canvas.save();
                canvas.rotate(cell.arrowAngle, currX, currY);
                canvas.drawPath(mArrowPath, mPatternPointPaint);
                canvas.restore();
            }
        }
        // The CORRECT overlay walks the grid rather than mPattern and redraws the dot and ring on
        // every flagged cell.
        if (mStatus == CORRECT){
            mPatternPointPaint.setColor(mCorrectColor);
            for (int i = 0; i < 3; i++) { //行
                for (int j = 0; j < 3; j++) { //列
                    if (mPatternDrawLookup[i][j]){
                        canvas.save();
                        canvas.drawCircle(j * squareWidth + squareWidth / 2, i * squareHeight + squareHeight / 2, pointRadius, mPatternPointPaint);
                        canvas.drawCircle(j * squareWidth + squareWidth / 2, i * squareHeight + squareHeight / 2, circleRadius, mPatternCirclePaint);
                        canvas.restore();
                    }
                }
            }
        }

        // The WRONG overlay redraws each entered cell in the wrong color and draws an arrow on
        // every cell but the last, using fixed pixel offsets instead of arrowPosition and
        // arrowSize.
        if (mStatus == WRONG){
            mPatternPointPaint.setColor(mWrongColor);
            for (int i = 0; i < count; i++){
                Cell cell = mPattern.get(i);
                if (mPatternDrawLookup[cell.row][cell.column]){
                    int currX = cell.column * squareWidth + squareWidth / 2;
                    int currY = cell.row * squareHeight + squareHeight / 2;
                    canvas.drawCircle(currX, currY, pointRadius, mPatternPointPaint);
                    canvas.drawCircle(currX, currY, circleRadius, mPatternCirclePaint);
                    if(i != (count - 1)){
                        mArrowPath.rewind();
                        mArrowPath.moveTo(currX, currY - 58);
                        mArrowPath.lineTo(currX + 10, currY - 48);
                        mArrowPath.lineTo(currX - 10, currY - 48);
                        mArrowPath.close();
                        canvas.save();
                        canvas.rotate(cell.arrowAngle, currX, currY);
                        canvas.drawPath(mArrowPath, mPatternPointPaint);
                        canvas.restore();
                    }
                }
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //这里获取的坐标值相对于这个视图控件
        Cell cell = null;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch after a wrong result cancels the pending delayed clear and resets at
                // once, so a new pattern can start immediately.
                if (mStatus == WRONG){
                    removeCallbacks(mClearRunnable);
                    clearPattern();
                    mStatus = IDLE;
                }
                // In ANIMATE or CORRECT a new finger down is ignored; CORRECT lasts until
                // clearPattern runs.
                if (mStatus != IDLE){
                    return true;
                }
                // Drawing starts only if the finger lands inside a touch target; true is returned
                // either way, but moves are ignored while the status is still IDLE.
                cell = detectAndAddHit(event.getX(), event.getY());
                if (cell != null) {
                    mStatus = ANIMATE;
                    mLinePaint.setColor(mCorrectColor);
                    mPatternPointPaint.setColor(mCorrectColor);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mStatus != ANIMATE){
                    return true;
                }
                mTouchX = event.getX();
                mTouchY = event.getY();
                cell = detectAndAddHit(event.getX(), event.getY());
                if (cell != null) {
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Only a lift that ends a pattern being drawn is a result; ignored touches report nothing.
                if (mStatus == ANIMATE){
                    handleUpAction();
                }
                break;
            // A cancelled gesture discards the pattern without calling the callback.
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
            default:
                break;
        }
        // UP and CANCEL also go on to View's default handling.
        return super.onTouchEvent(event);
    }

    /**
     * 手指抬起事件处理
     */
    private void handleUpAction(){
        //少于4个点视为错误，错误要显示红线
        //无论密码是否正确，都调回调，让外面的指示标记和游标处理
        if (mPattern.size() >= 4) {
            // The count includes inserted middle cells; for example a drag from (0,0) to (0,2) to
            // (2,2) records five cells. This branch neither redraws nor schedules a clear, so the
            // view stays as drawn until handlePatternResult or clearPattern is called.
            mStatus = CORRECT;
            mLinePaint.setColor(mCorrectColor);
            mPatternCirclePaint.setColor(mCorrectColor);
            mPatternPointPaint.setColor(mCorrectColor);
            mActionUpCallback.onActionUp(mStatus, mPatternDrawLookup,getPatternCryptoValue());

        }else{
            mStatus = WRONG;
            mLinePaint.setColor(mWrongColor);
            mPatternCirclePaint.setColor(mWrongColor);
            mPatternPointPaint.setColor(mWrongColor);
            // The callback receives the live lookup array, which the clear posted one second later
            // resets.
            mActionUpCallback.onActionUp(mStatus, mPatternDrawLookup,getPatternCryptoValue());
            invalidate();
            getHandler().postDelayed(mClearRunnable,1000);
        }
    }

    /*
    * 开放出来给外面，调用方修改状态值用
    */
    protected void handlePatternResult(int status){
        // Any status is stored; only CORRECT and WRONG change the colors, and every call schedules
        // clearPattern one second later.
        mStatus = status;
        if(mStatus == CORRECT){
            mLinePaint.setColor(mCorrectColor);
            mPatternCirclePaint.setColor(mCorrectColor);
            mPatternPointPaint.setColor(mCorrectColor);
        }else if(mStatus == WRONG){
            mLinePaint.setColor(mWrongColor);
            mPatternCirclePaint.setColor(mWrongColor);
            mPatternPointPaint.setColor(mWrongColor);
        }
        invalidate();
        getHandler().postDelayed(mClearRunnable,1000);
    }
    /**
     * Clears the lookup array in place, so arrays previously passed to the callback read as empty
     * afterwards; also returns the status to IDLE and redraws.
     */
    protected void clearPattern() {
        mPattern.clear();
        for(int i = 0; i < 3; i++){
            for (int j = 0; j < 3; j++){
                mPatternDrawLookup[i][j] = false;
            }
        }
        mLinePaint.setColor(mCorrectColor);
        mPatternCirclePaint.setColor(mCorrectColor);
        mPatternPointPaint.setColor(mCorrectColor);
        mStatus = IDLE;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending delayed clear so it does not run after the view is detached.
        removeCallbacks(mClearRunnable);
    }

    protected float getTouchX() {
        return mTouchX;
    }
    protected float getTouchY() {
        return mTouchY;
    }
    /**
     * Center of the most recently entered cell in pixels, or -1 when no cell has been entered.
     */
    protected float getLastCellCenterX(){
        if (!mPattern.isEmpty()){
            Cell lastCell = mPattern.get(mPattern.size() - 1);
            return lastCell.column * mSquareWidth + mSquareWidth / 2;
        }else{
            return -1;
        }
    }
    protected float getLastCellCenterY(){
        if (!mPattern.isEmpty()){
            Cell lastCell = mPattern.get(mPattern.size() - 1);
            return lastCell.row * mSquareHeight + mSquareHeight / 2;
        }else{
            return -1;
        }
    }
    protected int getStatus() {
        return mStatus;
    }

    /**
     * Builds the digit string from getValue in entry order, for example cells (0,0), (0,1), (1,1)
     * give "125", and converts it with the platform default charset; an empty pattern sends zero
     * bytes to CryptoUtils.
     */
    protected byte[] getPatternCryptoValue(){
        byte[] lockValue = null;
        StringBuffer sourceData = new StringBuffer();
        for(int i=0; i < mPattern.size(); i++){
            sourceData.append(mPattern.get(i).getValue());
        }
        byte[] needCryptoValue = sourceData.toString().getBytes();
        byte[] cryptoValue = mUtils.GetPatternLockPwd(needCryptoValue,needCryptoValue.length);
        //5位判断码 + 数据
        byte[] middle = Arrays.copyOfRange(cryptoValue,0,5);
        if(middle != null && (new String(middle)).equals("00000")){
            lockValue = Arrays.copyOfRange(cryptoValue,5,cryptoValue.length);
        }
        return lockValue;
    }

    /**
     * Encrypts the current pattern through getPatternCryptoValue, then passes that result back
     * through GetPatternLockPlainPwd; returns the bytes after the plain result's five-byte code
     * when it reads "00000", and null otherwise, including when encryption returned null.
     */
    public byte[] getSourceData(){
        byte[] sourceData = null;
        byte[] cryptoValue = getPatternCryptoValue();
        if(cryptoValue != null){
            byte[] plain = mUtils.GetPatternLockPlainPwd(cryptoValue,cryptoValue.length);
            //5位判断码 + 源字符
            byte[] middle = Arrays.copyOfRange(plain,0,5);
            String writeCode = new String(middle);
            if(middle != null && writeCode.equals("00000")){
                sourceData = Arrays.copyOfRange(plain,5,plain.length);
            }
        }
        return sourceData;
    }
    /**
     * Needs to be called before a pattern is completed.
     */
    protected void setActionUpCallback(Callback callback){
        this.mActionUpCallback = callback;
    }

}
