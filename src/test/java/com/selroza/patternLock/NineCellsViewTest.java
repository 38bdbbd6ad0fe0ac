/*
 * Drives the nine-cell pattern view with raw touch events inside a real activity and records the
 * status each lift reports. show() must run first: it lays the grid out at 300 px square, hooks
 * the callback and lets the looper settle, so later touches land on measured cells. One test
 * checks which lifts produce a report. The other checks that detaching the grid mid-gesture leaves
 * a delayed task posted elsewhere still able to run.
 */
package com.selroza.patternLock;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import robo.Screens;
import robo.WeatherRunner;

/** The pattern grid, 300 px square: cell centres at 50, 150 and 250. */
@RunWith(WeatherRunner.class)
public class NineCellsViewTest {
    /**
     * Statuses passed to the lift callback, in call order.
     */
    private final List<Integer> results = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout root = new FrameLayout(activity);
    private final NineCellsView grid = new NineCellsView(activity);

    private void show() {
        root.addView(grid, new FrameLayout.LayoutParams(300, 300));
        activity.setContentView(root);
        grid.setActionUpCallback((status, lookup, value) -> results.add(status));
        Screens.idle();
    }

    private void touch(int action, float x, float y) {
        // Dispatching, rather than calling onTouchEvent, lets the view's own touch routing run;
        // down time and event time are both 0.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void onlyALiftEndingADrawnPatternIsReported() {
        show();
        // A tap at (5,5) lies outside every cell, the nearest centre being (50,50), and it is
        // expected to report nothing.
        touch(MotionEvent.ACTION_DOWN, 5, 5);
        touch(MotionEvent.ACTION_UP, 5, 5);
        // Cells at (50,50), (150,50), (250,50) and then (250,150): the top row, then one cell
        // down, four cells in all.
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        touch(MotionEvent.ACTION_MOVE, 150, 50);
        touch(MotionEvent.ACTION_MOVE, 250, 50);
        touch(MotionEvent.ACTION_MOVE, 250, 150);
        touch(MotionEvent.ACTION_UP, 250, 150);
        // A lone cell touched and lifted adds nothing here, so the list ends with only the
        // pattern's status, 2.
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        touch(MotionEvent.ACTION_UP, 50, 50);

        assertEquals("[2]", results.toString());
    }

    @Test
    public void itsClearLeavesOtherWorkOnTheWindowHandler() {
        show();
        List<String> ran = new ArrayList<>();
        // Posted on the root, so it shares the window's handler with anything the grid posts.
        root.postDelayed(() -> ran.add("other"), 2000);
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        touch(MotionEvent.ACTION_UP, 50, 50);
        // Here the one-cell lift is expected to report 3; the grid is then removed with a second
        // gesture still down.
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        root.removeView(grid);
        // Idling moves the clock on by up to 5 s, past the 2 s delay, so the other task runs if it
        // is still queued.
        Screens.idle();

        assertEquals("[3]", results.toString());
        assertEquals("[other]", ran.toString());
    }
}
