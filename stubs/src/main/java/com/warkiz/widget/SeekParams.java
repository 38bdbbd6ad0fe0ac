/*
 * Stand-in for IndicatorSeekBar's seek event (com.warkiz.widget).
 */
package com.warkiz.widget;

/**
 * Holds only these three fields, unlike the library's richer event.
 */
public class SeekParams {
    public final IndicatorSeekBar seekBar;
    public final int progress;
    public final boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar, int progress, boolean fromUser) {
        this.seekBar = seekBar;
        this.progress = progress;
        this.fromUser = fromUser;
    }
}
