/*
 * Drives the screens reached from MainActivity's city controls: the city manager list, the search
 * screen, the concern-city card and the rating dialog. Each test seeds saved cities through
 * MainScreenTest.main and clicks real views. It then runs posted work with Screens.idle and
 * reaches the next started activity with Screens.follow. Outcomes are read from DBManger,
 * SharePreferencesUtils and the main ViewPager. DONGCHENG and SHANGHAI are shared with
 * MainScreenTest, and the servers start once per class through MainScreenTest.servers.
 */
package cn.rentafen.ui.activity;

import static cn.rentafen.ui.activity.MainScreenTest.HAIDIAN;
import static cn.rentafen.ui.activity.MainScreenTest.main;
import static cn.rentafen.ui.activity.MainScreenTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;

import cn.rentafen.R;
import cn.rentafen.database.DBManger;
import cn.rentafen.database.tableBean.LocalCity;
import cn.rentafen.utils.SharePreferencesUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import robo.Screens;
import robo.WeatherRunner;

/** Manage cities, search and add, concern-city card, rate app, from the main screen. */
@RunWith(WeatherRunner.class)
public class CityScreensTest {
    /**
     * The ids 100103 and 100200 are the keys that the tests below query in DBManger and compare
     * with the stored concern-city id.
     */
    static final LocalCity DONGCHENG = new LocalCity(100103L, "100103", "东城", "北京", "北京", "中国", false, 2);
    static final LocalCity SHANGHAI = new LocalCity(100200L, "100200", "上海", "上海", "上海", "中国", false, 3);

    @BeforeClass
    public static void servers() {
        // Runs once before the first test in this class, so every test shares the same running
        // servers.
        MainScreenTest.servers();
    }

    @After
    public void clicksEnabledAgain() {
        // ButterKnife's click debouncing is re-enabled by a posted runnable, across tests
        Screens.idle();
    }

    /** The row of the list that shows this text. */
    static View row(RecyclerView list, int textId, String text) {
        // Only attached children are scanned, so the row must currently be laid out on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            if (t != null && text.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // When no row matches, the failure message names the missing text.
        throw new AssertionError("no row " + text);
    }

    static Activity open(Activity from, int viewId) throws Exception {
        from.findViewById(viewId).performClick();
        // Idling runs the click's posted work, which starts the next activity, before follow looks
        // for it.
        Screens.idle();
        return Screens.follow(from);
    }

    @Test
    public void manageReorderConcernDeleteAndPick() throws Exception {
        MainActivity main = main(HAIDIAN, DONGCHENG, SHANGHAI);
        Activity manager = open(main, R.id.rl_city_manager_layout);
        RecyclerView list = manager.findViewById(R.id.rv_city);
        // The rows fill in after the main looper runs, so the test waits for all three saved
        // cities.
        until(() -> list.getChildCount() == 3);
        manager.findViewById(R.id.edit_layout).performClick();
        Screens.idle();
        // drag 上海 above 东城
        BaseItemDraggableAdapter<?, ?> adapter = (BaseItemDraggableAdapter<?, ?>) list.getAdapter();
        RecyclerView.ViewHolder dong = list.getChildViewHolder(row(list, R.id.tv_city, "东城"));
        RecyclerView.ViewHolder shang = list.getChildViewHolder(row(list, R.id.tv_city, "上海"));
        // The adapter's drag callbacks are called directly in the order a touch drag would call
        // them, and the end of the drag is what saves the new order.
        adapter.onItemDragStart(shang);
        adapter.onItemDragMoving(shang, dong);
        adapter.onItemDragEnd(shang);
        // After the move, 上海 holds sort number 1 and 东城 holds 2.
        assertEquals(1, DBManger.getInstance().queryById("100200").getSortNumber());
        assertEquals(2, DBManger.getInstance().queryById("100103").getSortNumber());
        // 上海 becomes the concern city
        row(list, R.id.tv_city, "上海").findViewById(R.id.iv_attention).performClick();
        // The attention icon writes the concern-city id at once, with no idle needed.
        assertEquals("100200", SharePreferencesUtils.getConcernCityId());
        // 东城 is deleted after the confirmation
        row(list, R.id.tv_city, "东城").findViewById(R.id.iv_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        // Confirming the dialog removes the row from the database.
        assertFalse(DBManger.getInstance().isSaved("100103"));
        ViewPager pager = main.findViewById(R.id.view_pager);
        // The main screen drops to two pages, 海淀 and 上海, while the manager is still open.
        assertEquals(2, pager.getAdapter().getCount());
        // a tap on 上海 shows its page
        row(list, R.id.tv_city, "上海").performClick();
        Screens.idle();
        assertTrue(manager.isFinishing());
        // With 东城 gone, 上海 is page 1 after 海淀, and the manager closes after the tap.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("上海", ((TextView) main.findViewById(R.id.tv_topCity)).getText().toString());
    }

    @Test
    public void searchAddsACityAndTheMainScreenShowsIt() throws Exception {
        MainActivity main = main(HAIDIAN);
        Activity manager = open(main, R.id.rl_city_manager_layout);
        Activity search = open(manager, R.id.btn_addCity);
        assertTrue(search instanceof SearchCityActivity);
        ((EditText) search.findViewById(R.id.et_search)).setText("杭州");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView found = search.findViewById(R.id.rv_search_detail);
        until(() -> found.getChildCount() > 0 && found.getChildAt(0).findViewById(R.id.city_name) != null);
        found.getChildAt(0).performClick();
        Screens.idle();
        assertTrue(search.isFinishing());
        // The saved 海淀 plus the picked city make two rows.
        assertEquals(2, DBManger.getInstance().queryAll().size());
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The main screen moves to the newly added city's page at index 1.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void concernCardTakesASavedCityFromSearch() throws Exception {
        // The main page is 100101, with HAIDIAN saved behind it, so the search result 海淀 is a city
        // that is already saved.
        MainActivity main = main(new LocalCity(0L, "100101", "朝阳", "北京", "北京", "中国", true, 0), HAIDIAN);
        Activity search = open(main, R.id.ll_layout_add_concern_city);
        // Opening search from the card marks the intent with the concernCity extra, which changes
        // what a pick does.
        assertTrue(search.getIntent().getBooleanExtra("concernCity", false));
        ((EditText) search.findViewById(R.id.et_search)).setText("海淀");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView found = search.findViewById(R.id.rv_search_detail);
        until(() -> found.getChildCount() > 0 && found.getChildAt(0).findViewById(R.id.city_name) != null);
        row(found, R.id.city_name, "海淀").performClick();
        Screens.idle();
        assertTrue(search.isFinishing());
        // The pick sets the concern id to HAIDIAN's 100102 instead of adding a city.
        assertEquals("100102", SharePreferencesUtils.getConcernCityId());
        TextView name = main.findViewById(R.id.tv_concern_city_name);
        // The card's name fills in asynchronously, so the test waits until it is both shown and
        // correct.
        until(() -> name.isShown() && "海淀".equals(name.getText().toString()));
    }

    @Test
    public void fourthLaunchAsksForARatingOnAdd() throws Exception {
        // The launch count is stored before the main screen is built.
        SharePreferencesUtils.putLauncherCount(org.robolectric.RuntimeEnvironment.getApplication(), 4);
        Activity manager = open(main(HAIDIAN), R.id.rl_city_manager_layout);
        manager.findViewById(R.id.btn_addCity).performClick();
        // With that count, the add button shows a dialog instead of starting the search.
        Dialog praise = ShadowDialog.getLatestDialog();
        praise.findViewById(R.id.tv_agree).performClick();
        assertFalse(praise.isShowing());
        // Agreeing closes the dialog and stores praise mode, which later add clicks check.
        assertTrue(SharePreferencesUtils.getPraiseMode());
        // once rated, adding goes straight to the search
        Screens.idle();
        // After the idle, the same button opens SearchCityActivity directly.
        assertTrue(open(manager, R.id.btn_addCity) instanceof SearchCityActivity);
    }
}
