package com.evnevan;

import static org.junit.Assert.assertEquals;

import cn.brisafen.adadapter_controller.interstitial.BaseInterstitialAdStrategy;

import com.evnevan.support.config.AppInnerConfig;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import robo.ReaderRunner;

/**
 * App's AdBackgroundToFrontManager asks MaJiaActivity for an interstitial when the app comes back from the
 * background: none under 3 minutes away, the half one up to an hour, the full one after; none while AdConfig forbids ads.
 * The manager's clock is Robolectric's (its class is instrumented), so the time away can be advanced.
 */
@RunWith(ReaderRunner.class)
@Config(instrumentedPackages = "com.evnevan.util.AdBackgroundToFrontManager")
public class BackgroundInterstitialTest {

    public static class CountingMaJiaActivity extends MaJiaActivity {
        final List<String> asked = new ArrayList<>();

        @Override
        public void loadInterstitialAd() {
            asked.add("half");
            super.loadInterstitialAd();
        }

        @Override
        public void loadFullInterstitialAd() {
            asked.add("full");
            super.loadFullInterstitialAd();
        }
    }

    @Test
    public void interstitialByTimeAway() {
        AppInnerConfig.INSTANCE.setINSTALL_FIRST_TIME(System.currentTimeMillis() - Duration.ofHours(2).toMillis());
        ActivityController<CountingMaJiaActivity> controller =
                Robolectric.buildActivity(CountingMaJiaActivity.class).setup();
        List<String> asked = controller.get().asked;
        asked.clear();

        assertEquals(List.of(), returnAfter(controller, Duration.ofMinutes(1)));
        assertEquals(List.of("half"), returnAfter(controller, Duration.ofMinutes(10)));
        assertEquals(List.of("full"), returnAfter(controller, Duration.ofHours(2)));

        AppInnerConfig.INSTANCE.setINSTALL_FIRST_TIME(System.currentTimeMillis());
        assertEquals(List.of(), returnAfter(controller, Duration.ofHours(2)));
    }

    /** The half interstitial asked for after start has loaded the full one is a half (index 0) ad of its own. */
    @Test
    public void halfInterstitialIsNotTheFullOne() throws Exception {
        AppInnerConfig.INSTANCE.setINSTALL_FIRST_TIME(System.currentTimeMillis() - Duration.ofHours(2).toMillis());
        MaJiaActivity activity = Robolectric.buildActivity(MaJiaActivity.class).create().get();
        activity.loadInterstitialAd();
        Field half = MaJiaActivity.class.getDeclaredField("mIntersAd");
        half.setAccessible(true);
        Field index = BaseInterstitialAdStrategy.class.getDeclaredField("adIndex");
        index.setAccessible(true);
        assertEquals(0, index.getInt(half.get(activity)));
    }

    private static List<String> returnAfter(ActivityController<CountingMaJiaActivity> controller, Duration away) {
        List<String> asked = controller.get().asked;
        asked.clear();
        controller.pause().stop();
        ShadowSystemClock.advanceBy(away);
        // restart() starts the activity again
        controller.restart().resume();
        return new ArrayList<>(asked);
    }
}
