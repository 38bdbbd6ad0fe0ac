/*
 * Exercises the reader's page-turn animations on a PageView laid out at 1080×1920. pageView()
 * broadcasts a battery level before building the view, then measures and lays it out, so the
 * drawing code sees a real size. The cover test feeds a whole drag through the view's touch
 * handling. The scroll test drives ScrollPageAnim directly with half-height bitmaps and draws
 * after each move.
 */
package com.solvetec.reader.support.widget.pageview.anim;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.view.MotionEvent;
import android.view.View;

import com.solvetec.reader.support.Config;
import com.solvetec.reader.support.bean.Page;
import com.solvetec.reader.support.widget.pageview.PageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import robo.ReaderRunner;

@RunWith(ReaderRunner.class)
public class PageAnimTest {

    /** A previous-page drag brought back left of where it went down and let go stays on the page it started from. */
    @Test
    public void previousTurnDraggedBackIsCancelled() {
        PageView view = pageView();
        view.setTurnPageAnim(Config.TurnPageAnimType.TYPE_COVER_ANIM);
        List<Page> pages = new ArrayList<>();
        // Three pages, so that index 1 has a page on each side to turn to.
        for (int i = 0; i < 3; i++) {
            pages.add(new Page("第" + i + "页"));
        }
        view.setPages(pages);
        view.setCurrentState(PageView.STATE_SHOW_PAGE);
        // Opens at index 1, the middle page.
        view.openBook(1);

        // Down at x 500, then right to 600, which starts a previous-page turn, then back to 400,
        // left of the start, and lifted there.
        view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 500, 500));
        view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 600, 500));
        view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 400, 500));
        view.onTouchEvent(event(MotionEvent.ACTION_UP, 400, 500));

        // The index stays 1: the turn is undone instead of landing on page 0.
        assertEquals(1, view.getCurrentPageIndex());
    }

    /** Scrolling on while both pooled page views are in use draws the two it has rather than failing. */
    @Test
    public void scrollWithBothViewsInUseStillDraws() {
        // Each bitmap is half the screen height, 960 px, and the same one is passed for both
        // pages.
        Bitmap half = Bitmap.createBitmap(1080, 960, Bitmap.Config.RGB_565);
        ScrollPageAnim anim = new ScrollPageAnim(half, half, pageView());
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.RGB_565));

        anim.onTouchEvent(event(MotionEvent.ACTION_DOWN, 500, 1000));
        // Three one-pixel moves upward, at y 999, 998 and 997, each followed by a draw; with no
        // assertion, the test passes if no draw throws.
        for (int y = 999; y > 996; y--) {
            anim.onTouchEvent(event(MotionEvent.ACTION_MOVE, 500, y));
            anim.draw(canvas);
        }
    }

    /** A laid-out page view on a phone that has reported its battery level. */
    private static PageView pageView() {
        // Sent sticky before the view exists, so a receiver registered later still gets level 80.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80));
        PageView view = new PageView(RuntimeEnvironment.getApplication());
        // Exact specs fix the size at 1080×1920 whatever the layout params say.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    private static MotionEvent event(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }
}
