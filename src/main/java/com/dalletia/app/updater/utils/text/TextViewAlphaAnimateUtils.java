/*
 * Cycles a TextView through a list of strings, fading each one out and the next one in. A
 * MainHandler message starts the count-down timer, whose ticks every DELAY_SWITCH_ALPHA ms drive
 * switchAlpha; when the timer finishes it posts the next message after showDuration, so the loop
 * is show, fade out and in, show again. start resets to the first string before resuming, pause
 * stops the handler and timer without resetting, and cancel also resets.
 */
package com.dalletia.app.updater.utils.text;

import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.dalletia.app.updater.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：更新Notify透明度切换动画
 */
public class TextViewAlphaAnimateUtils {
    public static final int WHAT_SWITCH_CONTENT = 1;

    //切换透明度的时间间隔
    public static final int DELAY_SWITCH_ALPHA = 50;

    //默认切换文字内容的时间间隔
    public static final int DEFAULT_SWITCH_DURATION = 1500;

    //默认切换文字内容后的文字展示时间
    public static final int DEFAULT_SHOW_DURATION = 4000;

    private TextView tvContent;
    /**
     * The caller's list is copied in here by the constructor, so later changes to that list are
     * not seen.
     */
    private List<String> contentList = new ArrayList<>();

    private int currentIndex = 0;
    private long switchDuration = DEFAULT_SWITCH_DURATION;
    private long showDuration = DEFAULT_SHOW_DURATION;
    /**
     * Set once the text has been swapped during the current fade, so the swap happens only once
     * per timer run.
     */
    private boolean isAddAlpha;

    private MainHandler mainHandler = new MainHandler(this);

    private AppUpdaterCountDownTimer countDownTimer;

    /**
     *
     * @param tvContent 文字控件
     * @param contentList 变换文字
     */
    public TextViewAlphaAnimateUtils(TextView tvContent, List<String> contentList) {
        this(tvContent, contentList, DEFAULT_SWITCH_DURATION, DEFAULT_SHOW_DURATION);
    }

    /**
     * @param tvContent 文字控件
     * @param contentList 变化文字集合
     * @param switchDuration 透明度变化时长
     * @param showDuration 文字展示时长
     */
    public TextViewAlphaAnimateUtils(TextView tvContent, List<String> contentList, long switchDuration, long showDuration) {
        this.tvContent = tvContent;
        // A negative switchDuration keeps the default while zero is accepted; showDuration must be
        // positive to replace its default.
        if (switchDuration >= 0) {
            this.switchDuration = switchDuration;
        }
        if (showDuration > 0) {
            this.showDuration = showDuration;
        }
        if (null != contentList) {
            this.contentList.clear();
            this.contentList.addAll(contentList);
        }
        countDownTimer = new AppUpdaterCountDownTimer(this.switchDuration, DELAY_SWITCH_ALPHA) {
            @Override
            public void onTick(long millisUntilFinished) {
                switchAlpha(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Schedules the next fade after the full showDuration, then forces the end state:
                // switchAlpha(0) gives alpha 1, swapping the text first if no tick had reached the
                // second half.
                mainHandler.sendEmptyMessageDelayed(WHAT_SWITCH_CONTENT, showDuration);
                switchAlpha(0);
                isAddAlpha = false;
            }
        };
        // Shows the first string at full opacity as soon as the object is built.
        resetContent();
    }

    public void start() {
        cancel();//先停止之前动画
        countDownTimer.resetTime();
        resume();
    }

    public void resume(){
        // Needs a view and at least two strings; with a single string the text just stays put.
        if (!isCanAnimate()) {
            return;
        }
        // If the timer still reports time left, as after a pause mid-fade, it continues; otherwise
        // the next fade waits one showDuration.
        if (countDownTimer.getCurrentTime() > 0) {
            countDownTimer.resume();
        } else {
            mainHandler.sendEmptyMessageDelayed(WHAT_SWITCH_CONTENT, showDuration);
        }
    }

    public void cancel() {
        pause();
        resetContent();
    }

    public void pause() {
        mainHandler.removeCallbacksAndMessages(null);
        countDownTimer.cancel();
    }

    private void resetContent() {
        currentIndex = 0;
        isAddAlpha = false;
        switchContent();
        resetAlpha();
    }

    private void resetAlpha() {
        if (tvContent != null && tvContent.getAlpha() != 1.0f) {
            tvContent.setAlpha(1.0f);
        }
    }

    private void nextContent() {
        currentIndex++;
        if (currentIndex >= contentList.size()) {
            currentIndex = 0;
        }
        switchContent();
    }

    private void switchContent() {
        if (null != tvContent) {
            if (contentList.size() > currentIndex) {
                tvContent.setText(contentList.get(currentIndex));
            }
        }
    }

    private boolean isCanAnimate() {
        return tvContent != null && contentList.size() > 1;
    }

    private void switchAlpha(long millisUntilFinished) {
        if (tvContent == null) {
            return;
        }
        float alpha;
        // With switchDuration 1500 the half is 750: at 1125 ms left alpha is (1125-750)/750 = 0.5
        // while fading out; at 375 ms left the next text is shown and alpha is (750-375)/750 = 0.5
        // while fading in. The half uses long division, so an odd duration rounds down.
        if (millisUntilFinished > switchDuration / 2) {
            alpha = Math.max((millisUntilFinished - switchDuration / 2)
                    / (switchDuration / 2.0f), 0);
        } else {
            if (!isAddAlpha) {
                nextContent();
                isAddAlpha = true;
            }
            alpha = Math.min((switchDuration / 2 - millisUntilFinished)
                    / (switchDuration / 2.0f), 1);
        }
        tvContent.setAlpha(alpha);
    }

    private void startSwitchTimer() {
        countDownTimer.start();
    }

    public static class MainHandler extends WeakHandler<TextViewAlphaAnimateUtils> {
        public MainHandler(TextViewAlphaAnimateUtils referent) {
            super(referent, Looper.getMainLooper(), null);
        }

        @Override
        public void handlerMessageEx(Message msg, TextViewAlphaAnimateUtils helper) {
            switch (msg.what) {
                case WHAT_SWITCH_CONTENT:
                    helper.startSwitchTimer();
                    break;
            }
        }
    }

}
