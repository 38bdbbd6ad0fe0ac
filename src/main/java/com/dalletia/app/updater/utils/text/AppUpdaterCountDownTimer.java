/*
 * Ticks run on the main looper. resume fixes an end time on the elapsed-realtime clock from the
 * time left, and each tick recomputes the remainder, calls onTick, and schedules itself again
 * after the interval or the remainder, whichever is shorter, until the remainder reaches zero and
 * onFinish is called. cancel saves the remainder so that resume continues from it.
 */
package com.dalletia.app.updater.utils.text;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A count-down that can be paused (cancel) and resumed with the time it had left. resetTime
 * fills it up again; getCurrentTime is the time left, 0 once run out.
 */
public abstract class AppUpdaterCountDownTimer {

    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long currentTime;
    private long stopTimeInFuture;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            currentTime = stopTimeInFuture - SystemClock.elapsedRealtime();
            if (currentTime <= 0) {
                currentTime = 0;
                running = false;
                onFinish();
            } else {
                onTick(currentTime);
                // E.g. a 1000 ms interval with 350 ms left waits 350 ms, so onFinish is not up to
                // 650 ms late.
                handler.postDelayed(this, Math.min(countDownInterval, currentTime));
            }
        }
    };

    public AppUpdaterCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.currentTime = millisInFuture;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /**
     * Runs the full time again from now.
     */
    public void start() {
        resetTime();
        resume();
    }

    public void resetTime() {
        cancel();
        currentTime = millisInFuture;
    }

    public void resume() {
        // A finished timer stays finished until resetTime or start, and a second resume while the
        // timer is running does nothing.
        if (running || currentTime <= 0) {
            return;
        }
        running = true;
        stopTimeInFuture = SystemClock.elapsedRealtime() + currentTime;
        handler.post(tick);
    }

    public void cancel() {
        if (running) {
            currentTime = Math.max(0, stopTimeInFuture - SystemClock.elapsedRealtime());
        }
        running = false;
        handler.removeCallbacks(tick);
    }

    public long getCurrentTime() {
        return currentTime;
    }
}
