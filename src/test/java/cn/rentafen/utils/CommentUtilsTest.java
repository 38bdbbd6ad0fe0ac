/*
 * Checks commentToMarket with an activity whose package manager first has no market installed,
 * then has the market package and its page activity registered. Each test reads the result from
 * the next started intent and the latest toast.
 */
package cn.rentafen.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import robo.WeatherRunner;

/** Rate app: the market page of the app opens in the channel's market, or a toast says there is none. */
@RunWith(WeatherRunner.class)
public class CommentUtilsTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets a fresh activity.
     * The package manager this activity returns is the one whose installed packages decide the
     * outcome.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void withoutAnyMarketAToastSaysSo() {
        CommentUtils.commentToMarket(activity, "c.kdttdd.com", "huawei");

        // With nothing installed, no activity is started and only the toast is shown.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("您的系统没有安装应用市场", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theChannelsInstalledMarketOpensTheAppsPage() {
        PackageInfo market = new PackageInfo();
        market.packageName = "com.huawei.appmarket";
        // Registering the package alone is not enough for the assertions that follow: its page
        // activity is also added, so the intent built by commentToMarket resolves to a component.
        shadowOf(activity.getPackageManager()).installPackage(market);
        ComponentName page = new ComponentName("com.huawei.appmarket",
                "com.huawei.appmarket.service.externalapi.view.ThirdApiActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(page);

        CommentUtils.commentToMarket(activity, "c.kdttdd.com", "xx_huawei");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(page, started.getComponent());
        assertEquals("market://details?id=c.kdttdd.com", started.getDataString());
    }
}
