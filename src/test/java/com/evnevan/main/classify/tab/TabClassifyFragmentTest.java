/*
 * Drives the store tab in MaJiaActivity against the BookServer routes: category list, a category's
 * books, load-more and opening a book's detail. It also provides two shared helpers, used from
 * SearchResultFragmentTest as well. await retries an assertion while idling the UI, and pullUp
 * plays the load-more drag gesture. The second test changes a server route for one call and puts
 * it back in finally.
 */
package com.evnevan.main.classify.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import com.evnevan.MaJiaActivity;
import com.evnevan.R;
import com.evnevan.bookstore.data.bean.BookWithAdBean;
import com.evnevan.bookstore.data.bean.ClassifyListBean;
import com.evnevan.main.bookshelf.bookdetail.BookDetailActivity;
import com.evnevan.main.classify.adapter.ClassifyAdapter;
import com.evnevan.main.classify.adapter.NewBookWithListAdapter;
import com.evnevan.support.event.EventGoRecommendTab;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

import robo.ReaderRunner;
import robo.Screens;
import standin.book.BookServer;

/** The store tab shows the server's categories and a category's books, with load-more, and opens a book's detail. */
@RunWith(ReaderRunner.class)
public class TabClassifyFragmentTest {

    /**
     * Lists the adapter's book names in display order, so whole pages can be compared at once.
     */
    private static List<String> books(NewBookWithListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (BookWithAdBean bean : adapter.getData()) {
            names.add(bean.getItem().getName());
        }
        return names;
    }

    /**
     * Idles, then runs the check, and retries only on AssertionError, sleeping 100 ms between
     * tries. On the 21st failure (i is 20) that last error is thrown. Any other exception ends the
     * wait at once.
     */
    public static void await(Runnable check) throws InterruptedException {
        for (int i = 0; ; i++) {
            Screens.idle();
            try {
                check.run();
                return;
            } catch (AssertionError e) {
                if (i == 20) throw e;
                Thread.sleep(100);
            }
        }
    }

    /** The user pulls the list up past its end: the load-more gesture. */
    public static void pullUp(View layout) {
        // Starts at the view's centre. Ten moves rise 60 px each, 10 ms apart, and the finger
        // lifts 600 px above the start, all as one gesture.
        long now = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, y - 600, 0));
        Screens.idle();
    }

    @Test
    public void categoriesBooksDetail() throws Exception {
        BookServer.start();
        MaJiaActivity activity = Robolectric.buildActivity(MaJiaActivity.class).setup().get();
        // Switches to the store tab, which loads categories and the first category's books.
        EventBus.getDefault().post(new EventGoRecommendTab());
        RecyclerView categories = activity.findViewById(R.id.classify_recycle);
        RecyclerView list = activity.findViewById(R.id.data_recycle);
        NewBookWithListAdapter bookAdapter = (NewBookWithListAdapter) list.getAdapter();
        await(() -> assertEquals(List.of("灯塔守夜人", "星河远行记", "剑起东荒"), books(bookAdapter)));
        List<String> names = new ArrayList<>();
        for (ClassifyListBean bean : ((ClassifyAdapter) categories.getAdapter()).getData()) {
            names.add(bean.getClassify().getName());
        }
        assertEquals(List.of("玄幻", "都市", "历史", "其他"), names);

        // Selecting the second category replaces the book list with its two books.
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> assertEquals(List.of("山城旧事", "旧书店的猫"), books(bookAdapter)));

        // no second page: load-more leaves the list as it is
        pullUp(activity.findViewById(R.id.mSmartRefreshLayout));
        // The size is still 2 after the pull, so no page was appended.
        assertEquals(2, bookAdapter.getData().size());

        // The second book's detail screen gets book id 1004 as its extra.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1004", detail.getStringExtra(BookDetailActivity.EXTRA_KEY_BOOK_ID));
    }

    /** When the first category request fails, leaving the store tab and coming back asks again and shows them. */
    @Test
    @SuppressWarnings("unchecked")
    public void failedCategoriesLoadAgainOnReturn() throws Exception {
        BookServer.start();
        // the stand-in keeps its routes in its state property: the category route fails once, then answers as before
        Map<String, Function<Map<String, String>, Object>> routes = (Map<String, Function<Map<String, String>, Object>>)
                ((Map<String, Object>) System.getProperties().get("standin.book.state")).get("routes");
        // The original handler is kept so the wrapper can delegate to it and the finally block can
        // restore it.
        Function<Map<String, String>, Object> categories = routes.get("book/classify/trans");
        AtomicBoolean failed = new AtomicBoolean();
        BookServer.route("book/classify/trans", p -> {
            // compareAndSet lets exactly one call fail; every later call gets the normal answer.
            if (failed.compareAndSet(false, true)) {
                throw new IllegalArgumentException("1:服务繁忙");
            }
            return categories.apply(p);
        });
        try {
            MaJiaActivity activity = Robolectric.buildActivity(MaJiaActivity.class).setup().get();
            EventBus.getDefault().post(new EventGoRecommendTab());
            ViewPager pager = activity.findViewById(R.id.mViewPager);
            ClassifyAdapter adapter = (ClassifyAdapter) ((RecyclerView) activity.findViewById(R.id.classify_recycle)).getAdapter();
            // Each retry leaves for the shelf tab and returns. The categories must reach 4 after a
            // return asks again.
            await(() -> {
                // to the shelf tab and back to the store
                pager.setCurrentItem(0);
                pager.setCurrentItem(1);
                Screens.idle();
                assertEquals(4, adapter.getData().size());
            });
            // Confirms the failing call really happened, so the reload was tested rather than a
            // first successful load.
            assertTrue(failed.get());
        } finally {
            // The routes live in a system property, so a replaced route would otherwise stay in
            // place beyond this test.
            BookServer.route("book/classify/trans", categories);
        }
    }
}
