package com.evnevan.bookshelf.search.searchresult;

import static com.evnevan.main.bookshelf.search.searchresult.SearchResultFragmentTest.searchOneBookAPage;
import static com.evnevan.main.classify.tab.TabClassifyFragmentTest.await;
import static com.evnevan.main.classify.tab.TabClassifyFragmentTest.pullUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brisafen.support.widget.MySmartRefreshLayout;
import com.evnevan.R;
import com.evnevan.bookshelf.adapter.NewAppSearchResultAdapter;
import com.evnevan.main.bookshelf.data.bean.NewSearchBean;
import com.evnevan.support.event.LoadSearchResultEvent;
import com.evnevan.support.event.SearchTabChangeEvent;

import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import robo.ReaderRunner;
import robo.Screens;
import standin.book.BookServer;

/** The older app search result list, app books only (isRule) or app books then transcode books, with refresh and load-more. */
@RunWith(ReaderRunner.class)
public class SearchResultFragmentTest {

    private final List<SearchTabChangeEvent> tabChanges = new ArrayList<>();
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity host;

    @Before
    public void open() {
        BookServer.start();
        EventBus.getDefault().register(this);
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host = controller.get();
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Subscribe
    public void onTabChange(SearchTabChangeEvent event) {
        tabChanges.add(event);
    }

    private void show(boolean isRule) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SearchResultFragment(isRule)).commitNow();
    }

    /** Rows as type and name: 0 for an app book, 1 for a transcode book. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (NewSearchBean bean : ((NewAppSearchResultAdapter) ((RecyclerView) host.findViewById(R.id.mRvSearchList)).getAdapter()).getData()) {
            rows.add(bean.getItemType() + (bean.getItemType() == 0 ? bean.getNormalBook().getName() : bean.getTransCodeBook().getName()));
        }
        return rows;
    }

    /** A pull-to-refresh searches again and lets the header go when the results are in, in both search kinds. */
    @Test
    public void refreshEndsWhenTheResultsAreIn() throws Exception {
        for (boolean isRule : new boolean[] {true, false}) {
            show(isRule);
            EventBus.getDefault().postSticky(new LoadSearchResultEvent("林远舟"));
            int count = isRule ? 2 : 4;
            await(() -> assertEquals(count, rows().size()));
            MySmartRefreshLayout layout = host.findViewById(R.id.mSmartRefreshLayout);
            assertTrue(layout.autoRefresh());
            await(() -> assertFalse(layout.isRefreshing()));
            assertEquals(count, rows().size());
            host.getSupportFragmentManager().beginTransaction().remove(host.getSupportFragmentManager().findFragmentById(android.R.id.content)).commitNow();
        }
    }

    /** Results that come in after the screen has closed are dropped, not handed to its gone view. */
    @Test
    public void resultsAfterTheScreenClosedAreDropped() throws Exception {
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            show(true);
            EventBus.getDefault().postSticky(new LoadSearchResultEvent("林远舟"));
            controller.pause().stop().destroy();
            Thread.sleep(1000);
            Screens.idle();
            assertEquals(List.of(), errors);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    /** With one app book a page, load-more appends the second; the empty third page ends paging and keeps the list. */
    @Test
    public void loadMoreAppendsPagesAndAnEmptyPageEndsPaging() throws Exception {
        Function<Map<String, String>, Object> search = searchOneBookAPage();
        try {
            show(false);
            EventBus.getDefault().postSticky(new LoadSearchResultEvent("林远舟"));
            await(() -> assertEquals(List.of("0灯塔守夜人", "1灯塔守夜人", "1雨季笔记"), rows()));
            MySmartRefreshLayout layout = host.findViewById(R.id.mSmartRefreshLayout);
            pullUp(layout);
            await(() -> assertEquals(List.of("0灯塔守夜人", "1灯塔守夜人", "1雨季笔记", "0雨季笔记"), rows()));
            // four rows fill the screen: the first pull scrolls the list to its end, the second loads more
            pullUp(layout);
            pullUp(layout);
            await(() -> assertTrue(layout.noMoreData()));
            assertEquals(4, rows().size());
            assertTrue(tabChanges.isEmpty());
        } finally {
            BookServer.route("book/search", search);
        }
    }
}
