/*
 * Covers MainActivity start-up, paging, pull to refresh and the collapsed header, and supplies
 * helpers that the other screen tests import. servers starts the weather, push and protocol
 * servers once per class. main empties the LocalCity table, inserts only the given cities and
 * builds MainActivity, then returns once the header temperature shows. until idles the main looper
 * until a condition holds or 300 rounds pass. Private listeners of SwipeRefreshLayout and
 * AppBarLayout are read by reflection and called as a gesture would call them.
 */
package cn.rentafen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import cn.belrivel.pushmoudle.config.PushModuleService;
import cn.rentafen.R;
import cn.rentafen.database.DBManger;
import cn.rentafen.database.DBRepository;
import cn.rentafen.database.tableBean.LocalCity;
import cn.rentafen.utils.SharePreferencesUtils;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import robo.Screens;
import robo.WeatherRunner;

/** Start, paging, pull to refresh, news-only mode, launch count and push, on the main screen. */
@RunWith(WeatherRunner.class)
public class MainScreenTest {

    @BeforeClass
    public static void servers() {
        standin.weather.WeatherServer.start();
        standin.push.PushServer.start();
        standin.protocol.ProtocolServer.start();
    }

    @After
    public void clicksEnabledAgain() {
        // ButterKnife's click debouncing is re-enabled by a posted runnable, across tests
        Screens.idle();
    }

    static final LocalCity HAIDIAN = new LocalCity(100102L, "100102", "海淀", "北京", "北京", "中国", false, 1);

    /** The main screen over these saved cities, once the first page shows its weather. */
    static MainActivity main(LocalCity... cities) {
        // getInstance is called only for its effect, ahead of getDaoSession.
        DBManger.getInstance();
        // Rows left by an earlier test are removed, so the pages match exactly the cities passed
        // in.
        DBRepository.getDaoSession().getLocalCityDao().deleteAll();
        for (LocalCity city : cities) {
            DBManger.getInstance().insert(city);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A filled header temperature marks the first page's weather as drawn.
        until(() -> ((TextView) main.findViewById(R.id.tv_header_temperature)).length() > 0);
        return main;
    }

    /** Runs the main looper until the condition holds (the stand-ins answer on worker threads). */
    static void until(java.util.function.BooleanSupplier condition) {
        // The loop stops as soon as the condition holds, with at most 300 idles, so a condition
        // that is never met fails below instead of hanging.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Screens.idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void startPassesConsentOnceThenGoesStraightToMain() throws Exception {
        // A fixed ANDROID_ID lets the test check which id the push module registered.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        Activity splash = Screens.startLauncher();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(com.dalletia.olduserandcompliance.R.id.dialog_privacy_agree).performClick();
        Screens.idle();
        // After consent, the splash screen goes on to MainActivity.
        assertTrue(Screens.follow(splash) instanceof MainActivity);
        // The start registers the push module with this device's id
        assertEquals("a1b2c3", PushModuleService.getInstance().getMachineId(splash));

        Activity again = Screens.startLauncher();
        // The latest dialog is still the first consent dialog, so the second start showed none.
        assertTrue(ShadowDialog.getLatestDialog() == consent);
        assertTrue(Screens.follow(again) instanceof MainActivity);
        // Each start is counted
        assertEquals(2, SharePreferencesUtils.getLauncherCount(again));
    }

    @Test
    public void pagesOfSavedCitiesSetTheTitle() {
        MainActivity main = main(HAIDIAN, CityScreensTest.DONGCHENG);
        ViewPager pager = main.findViewById(R.id.view_pager);
        TextView title = main.findViewById(R.id.tv_topCity);
        assertEquals(2, pager.getAdapter().getCount());
        // Each page change updates the title after an idle, in both directions.
        pager.setCurrentItem(1);
        Screens.idle();
        assertEquals("东城", title.getText().toString());
        pager.setCurrentItem(0);
        Screens.idle();
        assertEquals("海淀", title.getText().toString());
    }

    @Test
    public void pullToRefreshReloadsTheShownPage() throws Exception {
        MainActivity main = main(HAIDIAN);
        TextView temperature = main.findViewById(R.id.tv_header_temperature);
        String shown = temperature.getText().toString();
        assertFalse(shown.isEmpty());
        // The text is cleared, so only a reload can make until succeed.
        temperature.setText("");
        SwipeRefreshLayout refresh = main.findViewById(R.id.main_refresh);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is switched on first, as a swipe does, so the check below shows that the
        // reload switched it off again.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        until(() -> temperature.length() > 0);
        // The reloaded page shows the same temperature as the first load.
        assertEquals(shown, temperature.getText().toString());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void collapsedHeaderShowsNewsOnlyUntilBack() throws Exception {
        MainActivity main = main(HAIDIAN);
        AppBarLayout appbar = main.findViewById(R.id.appbar);
        View header = main.findViewById(R.id.nv_headerview);
        View back = main.findViewById(R.id.iv_back);
        // A layout pass is dispatched so that global-layout listeners on the header run before the
        // offsets below.
        header.getViewTreeObserver().dispatchOnGlobalLayout();
        Field listeners = AppBarLayout.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        for (Object l : (List<?>) listeners.get(appbar)) {
            ((AppBarLayout.OnOffsetChangedListener) l).onOffsetChanged(appbar, -header.getMeasuredHeight());
        }
        Screens.idle();
        assertEquals(View.VISIBLE, back.getVisibility());
        // Collapsed, the header hides and the back button appears, and the back click below
        // reverses both.
        assertEquals(View.GONE, header.getVisibility());
        back.performClick();
        Screens.idle();
        assertEquals(View.GONE, back.getVisibility());
        assertEquals(View.VISIBLE, header.getVisibility());
    }
}
