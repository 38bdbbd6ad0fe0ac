/*
 * Schedules the end of a listening session on java.util.Timer background threads and reports it to
 * a QuitListening callback. start(delay) runs a cancellable one-shot quit held in mTimer and
 * replaces any earlier one. startWithTime(deadline) takes an absolute epoch time, reports the
 * remaining time through time() every second and calls quitListening() at the deadline. Callbacks
 * arrive on the timer thread, not the caller's thread.
 */
package com.solvetec.reader.support.util;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class TimingQuitListening {

    private Timer mTimer;

    public interface QuitListening {
        void quitListening();

        void time(String ms);
    }

    private QuitListening mListener;

    public TimingQuitListening(QuitListening listener) {
        this.mListener = listener;
    }

    /**
     * delayMillis is a delay in milliseconds; 0 only cancels the pending quit, and a negative value
     * makes Timer.schedule throw IllegalArgumentException.
     */
    public void start(long delayMillis) {
        if (delayMillis == 0) {
            cancel();
            return;
        }
        cancel();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (null != mListener) {
                    mListener.quitListening();
                }
            }
        };
        mTimer = new Timer();
        mTimer.schedule(timerTask, delayMillis);
    }

    public void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    public void startWithTime(long millis) {
        // This timer is local and separate from mTimer, so cancel() does not reach it; it ends
        // only when the deadline task runs.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                long remainingMillis = (millis - System.currentTimeMillis());
                long seconds = remainingMillis / 1000;
                long minutes = seconds / 60;
                // Example: 125000 ms left gives 125 s and 2 min, reported as "2 : 5" with no zero
                // padding; % 60 on minutes drops whole hours.
                String remaining = String.format("%s : %s", minutes % 60, seconds % 60);
                if (null != mListener) {
                    mListener.time(remaining);
                }
            }
        }, 0, 1000);

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if (null != mListener) {
                    mListener.quitListening();
                }
            }
        }, new Date(millis));
    }

}
