/*
 * Draws a coin image with an orange ring that fills clockwise from the top over a total duration.
 * It advances through Handler messages on the main looper, whose codes are the STATE_ constants.
 * Each handled message first records its code as the current state, and pause() and resume()
 * branch on that state. A tick every 100 ms adds mSegmentDegree and counts idle time. Once the
 * idle time reaches noActionPauseTime the ring pauses until resetNoTurnPageTime is called. At 360
 * degrees the listener receives onExecuteFinish(true). destroy() must be called on teardown to
 * drop pending messages.
 */
package com.evnevan.support.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.evnevan.R;
import com.brisafen.support.utils.DensityUtil;
import com.brisafen.support.utils.LogUtils;

/**
 * 金币倒计时progressView
 */
public class CoinProgressView extends View {

    // 圆形ProgressBar 开始画的角度
    private static final int START_ANGLE = -90;
    // 每隔SEGMENT_TIME流逝的时间
    private final int SEGMENT_TIME = 100;
    // 开始
    public static final int STATE_START = 0;
    // 恢复
    public static final int STATE_RESUME = 1;
    // 暂停
    public static final int STATE_PAUSE = 2;
    // 结束
    public static final int STATE_FINISH = 3;
    // 开始绘制
    public static final int STATE_RUNNING = 4;

    /**
     * 要画的圆半径、中心坐标
     */
    private float mCircleRadius, mRingWith;
    /**
     * Degrees added per 100 ms tick. For a 30000 ms duration that is 360 / 300 ticks = 1.2
     * degrees.
     */
    private float mSegmentDegree;
    private int mCenterX, mCenterY;
    // 当前的倒计时进度状态
    private int mCurrentProgressState;
    // 已经流逝的时间（该变量主要用于 恢复时 通过计算获得 mPassedTime % SEGMENT_TIME 还需持续的时间）
    private int mPassedTime;

    private Bitmap mCoinBitmap;
    // 画圆的画笔
    private Paint mPaint;
    // 圆环的宽
    private float mStrokeWidth;
    // 当前的角度
    private float mCurrentProgressDegree = 180;
    // 整个圆形所在的区域
    private RectF mCircleRect = new RectF();
    // 圆环框对应的圆所在的区域
    private RectF mInnerCircleRectRect = new RectF();

    private Handler mHandler;

    // 用于执行更新的Handler
    private Handler.Callback mHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The state is stored before dispatch, so a queued PAUSE overwrites RUNNING even if a
            // tick was scheduled.
            mCurrentProgressState = msg.what;
            switch (mCurrentProgressState) {
                case STATE_START:
                    onProgressStart();
                    break;
                case STATE_RUNNING:
                    onProgressRunning();
                    break;
                case STATE_FINISH:
                    onProgressFinish();
                    break;
                case STATE_PAUSE:
                    onProgressPause();
                    break;
                case STATE_RESUME:
                    onProgressResume();
                    break;
            }
            return true;
        }
    };

    private boolean isProgressPause;
    private long noTurnPageTime;
    private long noActionPauseTime;
    private OnProgressStateListener mOnProgressStateListener;

    public CoinProgressView(Context context) {
        this(context, null);
    }

    public CoinProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoinProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Ticks, invalidate() and the state changes all run on the UI thread.
        mHandler = new Handler(Looper.getMainLooper(), mHandlerCallback);
        // mRingWith is only assigned in init(), so onLayout copies it into mStrokeWidth again
        // before anything is drawn.
        mStrokeWidth = mRingWith;
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mCoinBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.tc_gold);
        mRingWith = DensityUtil.dip2px(getContext(), 1.5f);
        // Starts hidden. setEnableCoinProgress(true) makes it visible.
        setVisibility(GONE);
    }

    private void onProgressStart() {
        mHandler.sendEmptyMessage(STATE_RUNNING);
    }

    private void onProgressRunning() {
        // The compound assignment advances the stored degree and keeps a copy for the checks
        // below.
        float progressDegree = mCurrentProgressDegree += mSegmentDegree;

        mPassedTime += SEGMENT_TIME;
        noTurnPageTime += SEGMENT_TIME;

        // The idle check comes before the completion check, so a tick that reaches both thresholds
        // pauses. With noActionPauseTime 5000, the 50th tick without a page turn pauses.
        if (noTurnPageTime >= noActionPauseTime) {
            mHandler.sendEmptyMessage(STATE_PAUSE);
        } else if (progressDegree >= 360) {
            mHandler.sendEmptyMessage(STATE_FINISH);
        } else {
            invalidate();
            mHandler.sendEmptyMessageDelayed(STATE_RUNNING, SEGMENT_TIME);
        }
    }

    private void onProgressResume() {
        // mPassedTime only changes in steps of SEGMENT_TIME or is reset to 0, so the remainder is
        // 0 and the next tick comes after 100 ms.
        int restComputationPassedTime = SEGMENT_TIME - (mPassedTime % SEGMENT_TIME);
        mHandler.sendEmptyMessageDelayed(STATE_RUNNING, restComputationPassedTime);
        LogUtils.d(" mCoinProgressView ");
    }

    private void onProgressPause() {
        isProgressPause = true;
        mCurrentProgressState = STATE_PAUSE;
        // Both pending RESUME and RUNNING messages are removed, so no further tick fires until a
        // new RESUME is sent.
        mHandler.removeMessages(STATE_RESUME);
        mHandler.removeMessages(STATE_RUNNING);
        LogUtils.d("mCoinProgressView ");
    }

    private void onProgressFinish() {
        // The degree is clamped to a full circle so the last step cannot draw past 360.
        mCurrentProgressDegree = 360f;
        postInvalidate();
        if (mOnProgressStateListener != null) {
            mOnProgressStateListener.onExecuteFinish(true);
        }
        LogUtils.d("");
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The radius is half the width, centred in the view. A 60x60 view gives centre (30,30) and
        // a ring box of 0..60, inset by the stroke width for the arc.
        mCircleRadius = getWidth() >> 1;
        mCenterX = getWidth() >> 1;
        mCenterY = getHeight() >> 1;
        mStrokeWidth = mRingWith;
        mCircleRect.set(mCenterX - mCircleRadius, mCenterY - mCircleRadius, mCenterX + mCircleRadius, mCenterY + mCircleRadius);
        mInnerCircleRectRect.set(mCircleRect.left + mStrokeWidth, mCircleRect.top + mStrokeWidth,
                mCircleRect.right - mStrokeWidth, mCircleRect.bottom - mStrokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(mCoinBitmap, null, mCircleRect, mPaint);
        mPaint.setColor(Color.parseColor("#FFFDA900"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        // The arc starts at -90 degrees (twelve o'clock) and sweeps clockwise by the current
        // progress.
        canvas.drawArc(mInnerCircleRectRect, START_ANGLE, mCurrentProgressDegree, false, mPaint);
    }

    private boolean isActivityResume;

    public void resume() {
        isActivityResume = true;
        // 当前暂停中,发送取消暂停
        if (mCurrentProgressState == STATE_PAUSE) {
            isProgressPause = false;
            mHandler.sendEmptyMessage(STATE_RESUME);
        }
    }

    public void pause() {
        isActivityResume = false;

        // 只有正在进行或之前暂停中的 圆环进度 才能进行暂停逻辑操作
        if (mCurrentProgressState != STATE_RUNNING && mCurrentProgressState != STATE_PAUSE) {
            return;
        }

        isProgressPause = true;
        mHandler.removeMessages(STATE_RESUME);
        mHandler.removeMessages(STATE_RUNNING);
        mHandler.sendEmptyMessage(STATE_PAUSE);
    }

    /**
     * 页面销毁时调用
     */
    public void destroy() {
        mOnProgressStateListener = null;
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 重置未翻页时间，因无操作暂停时恢复进度
     */
    public void resetNoTurnPageTime() {
        // The ring resumes only when its pause came from inactivity. A pause from pause() with the
        // idle counter still below the threshold stays paused. The counter is cleared either way.
        if (isProgressPause && noTurnPageTime >= noActionPauseTime) {
            mHandler.sendEmptyMessage(STATE_RESUME);
        }
        noTurnPageTime = 0;
    }

    /**
     * 开始倒计时，时间以毫秒为单位
     *
     * @param noActionPauseTime 无操作多久后暂停
     * @param totalDuration     总时长
     */
    public void start(long noActionPauseTime, long totalDuration) {
        mCurrentProgressDegree = 0;
        // A totalDuration of 0 makes this step infinite, so the first tick reaches 360 unless the
        // idle threshold is hit first.
        mSegmentDegree = 360f / ((1.0f * totalDuration) / SEGMENT_TIME);
        // 开始
        mHandler.sendEmptyMessage(STATE_START);

        // The drawn degree restarts from the time already passed. For example, 15000 ms of a 30000
        // ms total gives 180 degrees.
        mCurrentProgressDegree = (float) mPassedTime / totalDuration * 360;
        this.noActionPauseTime = noActionPauseTime;
        mDuration = totalDuration;
    }

    /**
     * 重置并开始
     */
    public void resetAndStart() {
        // Pending messages are cleared before restarting so two tick chains cannot run at once.
        // The previous noActionPauseTime and mDuration are reused, and both are 0 until start()
        // has been called once.
        mHandler.removeCallbacksAndMessages(null);
        mCurrentProgressDegree = 0;
        mPassedTime = 0;
        isProgressPause = false;
        invalidate();
        start(noActionPauseTime, mDuration);
    }

    private long mDuration;

    public long getDuration() {
        return mDuration;
    }

    public void setEnableCoinProgress(boolean isEnableEarnMode) {
        setVisibility(isEnableEarnMode ? VISIBLE : GONE);
        if (isEnableEarnMode) {
            noTurnPageTime = 0;
            resetAndStart();
        } else {
            // Disabling stops ticks and marks the state finished, so later pause() and resume()
            // calls do nothing.
            mHandler.removeCallbacksAndMessages(null);
            mCurrentProgressState = STATE_FINISH;
            isProgressPause = false;
        }
    }

    /**
     * 设置 progress 结束状态的 监听函数
     *
     * @param listener function
     */
    public void setOnProgressStateListener(OnProgressStateListener listener) {
        mOnProgressStateListener = listener;
    }

    /**
     * 进度执行状态 监听函数
     */
    public interface OnProgressStateListener {

        /**
         * 执行完成
         *
         * @param result true 成功 ; false 失败
         */
        void onExecuteFinish(boolean result);
    }
}
