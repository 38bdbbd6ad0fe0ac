package com.evnevan.main.bookshelf.search.searchresult;

import static com.evnevan.main.classify.tab.TabClassifyFragmentTest.await;
import static com.evnevan.main.classify.tab.TabClassifyFragmentTest.pullUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brisafen.support.widget.MySmartRefreshLayout;
import com.evnevan.R;
import com.evnevan.main.bookshelf.adapter.NewAppSearchResultAdapter;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import robo.ReaderRunner;
import robo.Screens;
import standin.book.BookServer;

/** The in-app search result list: a keyword's app books then its transcode books, with refresh and load-more. */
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
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SearchResultFragment()).commitNow();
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

    /** Rows as type and name: 0 for an app book, 1 for a transcode book. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (NewSearchBean bean : ((NewAppSearchResultAdapter) ((RecyclerView) host.findViewById(R.id.mRvSearchList)).getAdapter()).getData()) {
            rows.add(bean.getItemType() + (bean.getItemType() == 0 ? bean.getNormalBook().getName() : bean.getTransCodeBook().getName()));
        }
        return rows;
    }

    /** A pull-to-refresh searches again and lets the header go when the results are in. */
    @Test
    public void refreshEndsWhenTheResultsAreIn() throws Exception {
        EventBus.getDefault().postSticky(new LoadSearchResultEvent("林远舟"));
        await(() -> assertEquals(4, rows().size()));
        MySmartRefreshLayout layout = host.findViewById(R.id.mSmartRefreshLayout);
        assertTrue(layout.autoRefresh());
        await(() -> assertFalse(layout.isRefreshing()));
        assertEquals(4, rows().size());
    }

    /** Results that come in after the screen has closed are dropped, not handed to its gone view. */
    @Test
    public void resultsAfterTheScreenClosedAreDropped() throws Exception {
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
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

    /** Makes the stand-in answer searches one app book a page; gives back the route it replaced. */
    @SuppressWarnings("unchecked")
    public static Function<Map<String, String>, Object> searchOneBookAPage() {
        Map<String, Function<Map<String, String>, Object>> routes = (Map<String, Function<Map<String, String>, Object>>)
                ((Map<String, Object>) System.getProperties().get("standin.book.state")).get("routes");
        Function<Map<String, String>, Object> search = routes.get("book/search");
        BookServer.route("book/search", p -> {
            Map<String, String> one = new HashMap<>(p);
            one.put("pageSize", "1");
            return search.apply(one);
        });
        return search;
    }
}
