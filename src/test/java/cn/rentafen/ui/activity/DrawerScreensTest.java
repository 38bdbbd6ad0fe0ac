/*
 * Exercises MainActivity's drawer and news tabs: the constellation picker, news paging and the
 * article link, malformed or empty news pages, and news answers that arrive after a tab is gone.
 * It also covers the local news tab, feedback and about-us. Where no view exposes a gesture, the
 * tests reach private members by reflection to run the same code. These are SmartRefreshLayout's
 * load-more listener, MainTabFragment.handleData and RecyclerView.setScrollState, so renaming them
 * upstream breaks these tests. Waiting goes through MainScreenTest.until, which idles the main
 * looper at most 300 times before it asserts.
 */
package cn.rentafen.ui.activity;

import static cn.rentafen.ui.activity.CityScreensTest.open;
import static cn.rentafen.ui.activity.CityScreensTest.row;
import static cn.rentafen.ui.activity.MainScreenTest.HAIDIAN;
import static cn.rentafen.ui.activity.MainScreenTest.main;
import static cn.rentafen.ui.activity.MainScreenTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalletia.app.about.activity.AboutUsActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import cn.rentafen.R;
import cn.rentafen.database.entity.ucnews.NewsListBean;
import cn.rentafen.ui.ucnews.MainTabFragment;
import cn.rentafen.ui.ucnews.MainTabFragmentAdapter;
import cn.rentafen.utils.SharePreferencesUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import robo.Screens;
import robo.WeatherRunner;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** Constellation, news, feedback, about us, ads with no fill, from the main screen and its drawer. */
@RunWith(WeatherRunner.class)
public class DrawerScreensTest {

    @BeforeClass
    public static void servers() {
        MainScreenTest.servers();
    }

    @After
    public void clicksEnabledAgain() {
        Screens.idle();
    }

    @Test
    public void pickedSignNamesTheDrawerAndFillsTheCard() throws Exception {
        // The stored sign is cleared first, so the drawer's later text can only come from the pick
        // made here.
        SharePreferencesUtils.putConstellation(org.robolectric.RuntimeEnvironment.getApplication(), "");
        MainActivity main = main(HAIDIAN);
        // The drawer's information ad gets no fill and stays empty
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.fl_banner)).getChildCount());
        Activity signs = open(main, R.id.rl_constellation_layout);
        RecyclerView grid = signs.findViewById(R.id.rv_constellation);
        // The grid fills after layout, and the test waits for all twelve signs.
        until(() -> grid.getChildCount() == 12);
        // The banner gets no fill and is hidden, the grid stays
        until(() -> signs.findViewById(R.id.ad_banner).getVisibility() == View.GONE);
        row(grid, R.id.tv_constellation_name, "双子座").performClick();
        Screens.idle();
        // The pick is saved to preferences before the drawer and card update.
        assertEquals("双子座", SharePreferencesUtils.getConstellation(main));
        View drawer = main.findViewById(R.id.ll_left_view);
        assertEquals("双子座", ((TextView) drawer.findViewById(R.id.tv_constellation_name)).getText().toString());
        View card = main.findViewById(R.id.rl_layout_show_constellation);
        until(card::isShown);
        assertEquals("双子座", ((TextView) card.findViewById(R.id.tv_constellation_name)).getText().toString());
        ImageView logo = main.findViewById(R.id.iv_constellation_logo);
        // getCreatedFromResId shows that the logo was loaded from that drawable resource and not
        // from some other image.
        assertEquals(R.drawable.x12szz, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void newsFillsLoadsMoreWithoutRepeatsAndOpensTheArticle() throws Exception {
        MainActivity main = main(HAIDIAN);
        // the news tabs come once both the weather and the channels have answered
        until(() -> main.findViewById(R.id.recyclerview) != null);
        RecyclerView news = main.findViewById(R.id.recyclerview);
        // The count is above 1 because one slot is taken by the empty view when no item has
        // arrived.
        until(() -> news.getAdapter().getItemCount() > 1);
        int first = news.getAdapter().getItemCount();
        SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        Field loadMore = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        loadMore.setAccessible(true);
        ((OnLoadMoreListener) loadMore.get(refresh)).onLoadMore(refresh);
        until(() -> news.getAdapter().getItemCount() > first);
        // the second page follows the first once (with its ad places), the first is not repeated
        assertTrue(news.getAdapter().getItemCount() < 2 * first + 2);
        View item = news.getChildAt(0);
        item.performClick();
        // getNextStartedActivity returns the intent recorded by the click without starting the
        // activity.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The newsurl extra must point at the article path on the server started in servers.
        assertTrue(detail.getStringExtra("newsurl").startsWith("http://127.0.0.1:18081/uc/article/"));
    }

    /** A news page naming an article it does not send, then an empty page, shows and drags without failing. */
    @Test
    public void newsPageWithMissingArticleOrNoneAtAll() throws Exception {
        MainActivity main = main(HAIDIAN);
        until(() -> main.findViewById(R.id.recyclerview) != null);
        RecyclerView news = main.findViewById(R.id.recyclerview);
        until(() -> news.getAdapter().getItemCount() > 1);
        // The adapter's first item is used as the tab fragment, and handleData is then called on
        // it as the feed would call it.
        Fragment tab = ((MainTabFragmentAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter()).getItem(0);
        Method handleData = MainTabFragment.class.getDeclaredMethod("handleData", NewsListBean.class, int.class);
        handleData.setAccessible(true);
        int refresh = 0;
        // The item's id has no entry in the empty articles map.
        handleData.invoke(tab, new Gson().fromJson("{\"items\":[{\"id\":\"gone\"}],\"articles\":{}}", NewsListBean.class), refresh);
        Screens.idle();
        // The second page is empty and replaces the list from the first call.
        handleData.invoke(tab, new Gson().fromJson("{\"items\":[],\"articles\":{}}", NewsListBean.class), refresh);
        Screens.idle();
        // the empty view alone is at position 0
        assertEquals(1, news.getAdapter().getItemCount());
        Method setScrollState = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        setScrollState.setAccessible(true);
        // Setting the dragging state runs the list's scroll listeners over an adapter that holds
        // only the empty view, and passing means no exception was thrown.
        setScrollState.invoke(news, RecyclerView.SCROLL_STATE_DRAGGING);
    }

    /** A news answer that comes after the page closed is dropped: here the refused token's toast. */
    @Test
    public void newsAnswerAfterThePageClosedIsDropped() {
        SharePreferencesUtils.putUcToken(RuntimeEnvironment.getApplication(), "stale");
        TestScheduler io = new TestScheduler();
        // IO work now waits on the TestScheduler until triggerActions, so the page can be closed
        // while the request is still pending.
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        // a failure on the main thread reaches the thread's handler, which on a phone ends the app
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        List<Throwable> crashes = new ArrayList<>();
        // Errors thrown on this thread are collected here, so the assertion below can see them.
        thread.setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            // A plain FragmentActivity hosts the tab, so only MainTabFragment is involved.
            ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
            MainTabFragment tab = MainTabFragment.getInstance(999, "北京");
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
            // The request is queued on the held IO scheduler and has not run yet.
            tab.getChannelContent(0);
            // The host and its fragment are destroyed before any answer exists.
            host.pause().stop().destroy();
            // The queued request now runs, and the stale token makes it fail.
            io.triggerActions();
            Screens.idle();
            // An empty list means that the late failure reached neither a view nor the thread's
            // handler.
            assertEquals(List.of(), crashes);
        } finally {
            // The hooks and the handler are restored even on failure, so later tests get the
            // normal schedulers and error handling.
            RxJavaHooks.reset();
            thread.setUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void localNewsTabListsThePagesOwnCity() {
        TabLayout firstStart = main(HAIDIAN).findViewById(R.id.tabs);
        // The first start leaves a news token stored, so the second start below can fetch channels
        // without waiting for a token.
        until(() -> firstStart.getTabCount() > 1);
        // started again with the news token stored, the channels can answer before the weather
        MainActivity main = main(HAIDIAN);
        TabLayout tabs = main.findViewById(R.id.tabs);
        until(() -> tabs.getTabCount() > 1);
        // Tab 1 is the local tab.
        assertEquals("本地", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        Screens.idle();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // The local list is looked up inside tab 1's own fragment view and not through the
        // activity.
        RecyclerView local = ((MainTabFragmentAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.recyclerview);
        until(() -> local.getAdapter().getItemCount() > 1);
        // the stand-in writes the city_name it received into the titles; 海淀's weather names the city 北京
        row(local, R.id.tv_news_title, "北京本周天气多变，注意添衣");
    }

    @Test
    public void feedbackIsSentAndAboutUsOpens() throws Exception {
        MainActivity main = main(HAIDIAN);
        Activity feedback = open(main, R.id.rl_feedback_layout);
        ((EditText) feedback.findViewById(R.id.et_advice)).setText("希望加上空气质量提醒");
        feedback.findViewById(R.id.btn_submit).performClick();
        // Submitting finishes the feedback screen once the server has answered, so the test waits
        // for it.
        until(feedback::isFinishing);
        Screens.idle();
        // Idling first lets the click debouncing re-enable, so the about-us click is not
        // swallowed.
        assertTrue(open(main, R.id.rl_about_us) instanceof AboutUsActivity);
    }
}
