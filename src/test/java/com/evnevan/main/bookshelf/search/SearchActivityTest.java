package com.evnevan.main.bookshelf.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisafen.support.widget.tag.TagFlowLayout;
import com.evnevan.R;
import com.evnevan.main.bookshelf.data.bean.SearchTopBean;
import com.evnevan.main.bookshelf.search.adapter.SearchTopAdapter;
import com.evnevan.main.bookshelf.data.bean.TranCodeHistoryEntity;
import com.evnevan.main.bookshelf.data.bean.local.LocalSearchHistoryRepository;
import com.evnevan.main.bookshelf.data.bean.local.LocalTransCodeHistoryRepository;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import robo.ReaderRunner;
import robo.Screens;
import standin.book.BookServer;
import standin.novelsite.NovelSiteServer;

@RunWith(ReaderRunner.class)
public class SearchActivityTest {

    /**
     * Both servers start before every test, since the hot words, rankings and transcode results
     * come from them.
     */
    @Before
    public void servers() {
        BookServer.start();
        NovelSiteServer.start();
    }

    /**
     * The shelf's search opens with the server's hot words; tapping one searches it (kept in
     * history), shows the web-engine tabs and the transcode overlay with the novel sites' books;
     * tapping a book preloads it and opens it in the reader, and it joins the transcode history.
     * Back on the history page the word is listed, and clearing empties it.
     */
    @Test
    public void searchFromHotWordToOpenedBook() {
        Activity shelf = Robolectric.buildActivity(Activity.class).setup().get();
        SearchActivity.start(shelf, "", "shelf");
        // SearchActivity.start only asks the host to launch. The test takes the intent it started
        // from the host's shadow and builds the real screen from it.
        Intent intent = shadowOf(shelf).getNextStartedActivity();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        TagFlowLayout hot = activity.findViewById(R.id.mHotTagFlowLayout);
        waitFor(() -> hot.getChildCount() > 0);
        assertEquals("灯塔", textOf(hot.getChildAt(0)));
        hot.getChildAt(0).performClick();
        Screens.idle();

        assertEquals("灯塔", ((TextView) activity.findViewById(R.id.mItvSearch)).getText().toString());
        assertEquals("灯塔", new LocalSearchHistoryRepository().getLocalHistoryData().get(0).getKeyWord());
        SlidingTabLayout tabs = activity.findViewById(R.id.mTabLayout);
        assertEquals("神马搜索", tabs.getTitleView(0).getText().toString());
        WebView web = activity.findViewById(R.id.wv);
        // The web tab must load the search page for the tapped word, with the word percent-encoded
        // as UTF-8 in the query.
        waitFor(() -> "http://127.0.0.1:18086/m.sm.cn/s?q=%E7%81%AF%E5%A1%94".equals(shadowOf(web).getLastLoadedUrl()));

        View overlay = activity.findViewById(R.id.ll_root);
        RecyclerView rows = activity.findViewById(R.id.rv_list);
        // Three rows alone are not enough. The bottom loading view must also be gone, meaning the
        // overlay has finished loading.
        waitFor(() -> rows.getAdapter().getItemCount() == 3 && activity.findViewById(R.id.ll_bottom_loading).getVisibility() == View.GONE);
        assertTrue(overlay.isShown());
        assertEquals("共有3个搜索结果", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Measuring at 1080 wide and at most 1440 high, then laying out, makes the list create row
        // views. Without this, getChildAt(0) would find no row.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1440, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 1440);
        // The first row's description holds the book URL. It is kept to match against the reader
        // intent's extra and the transcode history entry.
        String url = textOf(rows.getChildAt(0).findViewById(R.id.tv_desc));
        assertEquals("雾港灯塔", textOf(rows.getChildAt(0).findViewById(R.id.tv_title)));

        rows.getChildAt(0).performClick();
        Intent[] opened = new Intent[1];
        // A one-element array lets the lambda keep the intent it found. The application's started
        // activities are polled because the book is preloaded before the reader opens.
        waitFor(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("cn.dalletia.read.sdk.ui.ReadBookActivity", opened[0].getComponent().getClassName());
        assertEquals(url, opened[0].getStringExtra("READ_BOOK_URL"));
        List<TranCodeHistoryEntity> transcoded = new LocalTransCodeHistoryRepository().getLocalHistoryData();
        assertEquals(url, transcoded.get(0).getUrl());
        assertEquals("雾港灯塔", transcoded.get(0).getBookName());

        // Clearing the search box returns to the history page, where the tapped word must now be
        // listed.
        activity.findViewById(R.id.mIvClear).performClick();
        Screens.idle();
        TagFlowLayout history = activity.findViewById(R.id.mSearChHistoryFlowLayout);
        assertTrue(history.isShown());
        assertEquals("灯塔", textOf(history.getChildAt(0)));
        activity.findViewById(R.id.mSearchHistoryDelete).performClick();
        Screens.idle();
        assertFalse(history.isShown());
        assertTrue(new LocalSearchHistoryRepository().getLocalHistoryData().isEmpty());
    }

    /** The history page loads the three ranking lists ten at a time; "换一换" shows the next ten. */
    @Test
    public void rankingsShowTenAndToggleToTheNextTen() {
        Activity shelf = Robolectric.buildActivity(Activity.class).setup().get();
        SearchActivity.start(shelf, "", "shelf");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, shadowOf(shelf).getNextStartedActivity()).setup().get();
        // Each of the three lists must hold exactly ten items before the toggle is tested.
        for (int id : new int[]{R.id.allNetHotRecyclerView, R.id.collectionRecyclerView, R.id.readingRecyclerView}) {
            RecyclerView list = activity.findViewById(id);
            waitFor(() -> list.getAdapter().getItemCount() == 10);
        }
        SearchTopAdapter ranking = (SearchTopAdapter) ((RecyclerView) activity.findViewById(R.id.allNetHotRecyclerView)).getAdapter();
        List<SearchTopBean> first = new ArrayList<>(ranking.getData());
        // After the toggle, none of the shown beans may equal one of the first ten. This relies on
        // SearchTopBean equality.
        activity.findViewById(R.id.xsToggle).performClick();
        for (SearchTopBean bean : ranking.getData()) {
            assertFalse(bean.getBookName(), first.contains(bean));
        }
    }

    /**
     * Returns a TextView's text. For any other view it descends into the first child of the
     * ViewGroup until it reaches a TextView.
     */
    static String textOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        return textOf(((ViewGroup) view).getChildAt(0));
    }

    /**
     * Checks the condition up to 100 times with Screens.idle between checks. It throws an
     * AssertionError after the last failed check, so the time allowed depends on what idling lets
     * run.
     */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Screens.idle();
        }
        throw new AssertionError("timed out");
    }
}
