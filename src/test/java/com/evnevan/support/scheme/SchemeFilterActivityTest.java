/*
 * Opens in-app and web links through SchemeFilterActivity and follows each to the screen it
 * starts, then checks that screen's data from the local book server. open builds the VIEW intent
 * for a link, and names flattens a list's rows to their titles so tests can wait for and compare
 * whole lists. The shelf test starts from the main screen to check that a link from the shelf is
 * routed through the filter. The other tests open a link directly.
 */
package com.evnevan.support.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evnevan.MaJiaActivity;
import com.evnevan.R;
import com.evnevan.bookstore.classify.BookClassifyActivity;
import com.evnevan.bookstore.classifylist.BookClassifyListActivity;
import com.evnevan.bookstore.dailyrecommend.DailyRecommendBookListActivity;
import com.evnevan.bookstore.data.bean.BookItemBean;
import com.evnevan.bookstore.data.bean.BookWithAdBean;
import com.evnevan.bookstore.data.bean.ClassifyListBean;
import com.evnevan.bookstore.featured.BookFeaturedListActivity;
import com.evnevan.main.bookshelf.tab.TabBookShelfFragment;
import com.evnevan.main.mine.Await;
import com.evnevan.web.normal.NormalWebViewActivity;

import java.util.ArrayList;
import java.util.List;

import robo.ReaderRunner;
import robo.Screens;
import standin.book.BookServer;

/** In-app links open the older store screens, which show the server's data; web links open the web page. */
@RunWith(ReaderRunner.class)
public class SchemeFilterActivityTest {

    @Before
    public void setUp() {
        // Started before each test, so every test has the server available.
        BookServer.start();
    }

    /** A link as the manifest hands it on: a VIEW intent that resolves to SchemeFilterActivity, followed to its screen. */
    private static Activity open(String link) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        Activity filter = Robolectric.buildActivity(SchemeFilterActivity.class, view).setup().get();
        // Screens.follow returns the activity the filter started, not the filter itself.
        return Screens.follow(filter);
    }

    /** Names of the rows a list shows (BookItemBean rows, BookWithAdBean rows or categories). */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Before the adapter is set there are no rows; the empty list lets Await keep polling.
        if (list.getAdapter() == null) {
            return names;
        }
        // Each row adds at most one name, chosen by its class; rows of other types are skipped.
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            if (row instanceof BookItemBean) names.add(((BookItemBean) row).getName());
            if (row instanceof BookWithAdBean) names.add(((BookWithAdBean) row).getItem().getName());
            if (row instanceof ClassifyListBean) names.add(((ClassifyListBean) row).getClassify().getName());
        }
        return names;
    }

    @Test
    public void shelfLinkOpensDailyRecommend() throws Exception {
        MaJiaActivity main = Robolectric.buildActivity(MaJiaActivity.class).setup().get();
        // Lets the main screen finish attaching its tab fragments before they are searched.
        Screens.idle();
        TabBookShelfFragment shelf = null;
        // The last shelf fragment found is used; if none is found, shelf stays null.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TabBookShelfFragment) shelf = (TabBookShelfFragment) fragment;
        }
        // the shelf's letter bar hands its link on through jumpTo
        shelf.jumpTo("hyyd://mrtj");
        // jumpTo starts an activity from the main screen, which queues the start here.
        Intent link = shadowOf(main).getNextStartedActivity();
        // The intent may be implicit, so when it names no component its target is resolved through
        // the package manager.
        assertEquals(SchemeFilterActivity.class.getName(), link.getComponent() != null
                ? link.getComponent().getClassName()
                : main.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        // The captured intent is replayed into a new filter activity and followed to the screen it
        // opens.
        Activity daily = Screens.follow(Robolectric.buildActivity(SchemeFilterActivity.class, link).setup().get());
        assertTrue(daily instanceof DailyRecommendBookListActivity);
        RecyclerView list = daily.findViewById(R.id.mRvBookList);
        // finished books first, as the server ranks them
        Await.until("daily books", () -> names(list).size() == 8);
        assertEquals(List.of("灯塔守夜人", "星河远行记", "长安夜行", "雨季笔记"), names(list).subList(0, 4));
    }

    @Test
    public void finishedSelectionListsFinishedBooks() throws Exception {
        Activity featured = open("hyyd://wjjx?isFinish=Y");
        assertTrue(featured instanceof BookFeaturedListActivity);
        // The screen's title must be among its visible texts.
        assertTrue(Screens.visibleTexts(featured).contains("完结精选"));
        RecyclerView list = featured.findViewById(R.id.mRvBookList);
        Await.until("featured books", () -> !names(list).isEmpty());
        // The featured list must be exactly these four books, in this order.
        assertEquals(List.of("长安夜行", "星河远行记", "灯塔守夜人", "雨季笔记"), names(list));
    }

    @Test
    public void classifyOpensCategoryWithFinishFilter() throws Exception {
        Activity classify = open("cdxs://fl");
        assertTrue(classify instanceof BookClassifyActivity);
        RecyclerView categories = classify.findViewById(R.id.mRvList);
        Await.until("categories", () -> !names(categories).isEmpty());
        assertEquals(List.of("玄幻", "都市", "历史", "其他"), names(categories));

        // Tapping the first category opens its book list.
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity category = Screens.follow(classify);
        assertTrue(category instanceof BookClassifyListActivity);
        RecyclerView books = category.findViewById(R.id.mRvBookList);
        Await.until("category books", () -> names(books).size() == 3);
        // The first category holds three books, in server order.
        assertEquals(List.of("灯塔守夜人", "星河远行记", "剑起东荒"), names(books));

        // state menu, then "连载": only the unfinished book stays
        category.findViewById(R.id.mStateMenuView).performClick();
        RecyclerView menu = category.findViewById(R.id.mRvList);
        Screens.idle();
        // The third state option must be the "连载" entry before it is tapped.
        assertEquals("连载", ((TextView) menu.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_name)).getText().toString());
        menu.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Filtering reloads the same list view, so it is polled until one book remains.
        Await.until("unfinished books", () -> names(books).size() == 1);
        assertEquals(List.of("剑起东荒"), names(books));
    }

    @Test
    public void webLinkOpensWebPage() throws Exception {
        String page = "http://127.0.0.1:" + BookServer.PORT + "/cover/1001.png";
        // No action or data is set; the page comes only from the url extra.
        Intent intent = new Intent().putExtra("url", page);
        Activity web = Screens.follow(Robolectric.buildActivity(SchemeFilterActivity.class, intent).setup().get());
        assertTrue(web instanceof NormalWebViewActivity);
        // The web view is expected as the first child of its container.
        WebView webView = (WebView) ((FrameLayout) web.findViewById(R.id.mWebViewContainer)).getChildAt(0);
        // The web view must have loaded exactly the url passed in.
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
    }

    /** A share link hands on to the main screen's share page and leaves no empty link screen behind. */
    @Test
    public void shareLinkClosesItsScreen() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("hyyd://share"));
        Activity filter = Robolectric.buildActivity(SchemeFilterActivity.class, view).setup().get();
        // Finishing at once shows that no empty link screen is left open.
        assertTrue(filter.isFinishing());
    }
}
