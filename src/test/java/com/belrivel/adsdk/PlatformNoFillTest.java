/*
 * Drives ad controllers on Robolectric's main looper and records every callback as a short string
 * in events, so assertions compare the exact order of outcomes. The first test starts SDKIniter
 * from a local config with one splash slot on the "gdt" platform, then loads a splash through both
 * the gdt and the google controller factories; their answers appear only once a full second of
 * looper time has passed. The second test swaps BelrivelAdManager's config for a banner one,
 * destroys the banner right after loadAd, and puts the old config back in finally.
 */
package com.belrivel.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.belrivel.adsdk.controller.banner.BannerController;
import com.belrivel.adsdk.controller.factory.BaseAdControllerFactory;
import com.belrivel.adsdk.gdt.GdtAdControllerFactory;
import com.belrivel.adsdk.google.GoogleAdControllerFactory;
import com.belrivel.adsdk.support.SDKIniter;
import com.belrivel.adsdk.support.base.BelrivelBaseSplashAdController;
import com.belrivel.adsdk.support.callback.OnBannerAdLoadCallback;
import com.belrivel.adsdk.support.callback.OnSplashAdLoadCallback;
import com.belrivel.adsdk.support.entity.AdConfig;
import com.belrivel.adsdk.support.entity.AdLocalPlatformConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import robo.ReaderRunner;

/** Ads, platform layer: the platforms of a local ad config start, and a splash of a platform reports no fill, or "not started" for a platform that is not, a second later. */
@RunWith(ReaderRunner.class)
public class PlatformNoFillTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Shared by all callbacks of a test; an empty list means no callback ran at all, not even a
     * failure.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Gets the factory's splash controller for slot "9001", the id used in the config, and hooks
     * every callback to append to events. It then calls init and loadAd into a detached
     * FrameLayout. The returned controller is not used by the tests.
     */
    private BelrivelBaseSplashAdController splash(BaseAdControllerFactory factory) {
        BelrivelBaseSplashAdController controller = factory.getSplashAdController(activity, "9001");
        controller.setOnSplashAdLoadCallback(new OnSplashAdLoadCallback() {
            public void onAdLoadSuccess() { events.add("success"); }
            public void onAdLoadFailed(String code, String message) { events.add("failed " + code); }
            public void onAdExposure() { events.add("exposure"); }
            public void onAdClick() { events.add("click"); }
            public void onAdLoadFinished() { events.add("finished"); }
            public void onTick(long millisUntilFinished) { events.add("tick"); }
        });
        controller.init();
        controller.loadAd(new FrameLayout(activity));
        return controller;
    }

    @Test
    public void startedPlatformAnswersNoFillAndOneNotStartedSaysSo() {
        AdConfig config = new AdConfig.Builder().setDebug(true).adLocalPlatformConfig(
                new AdLocalPlatformConfig.Builder().splash("1101", "gdt", "9001").build()).build();
        SDKIniter.instance().init(activity.getApplication(), config, config.getLocalAdPlatform());
        // Only platforms named in the local config get an initer: the "gdt" one exists and is
        // initialised, and no "google" entry exists. That missing entry is the "not started" case
        // for the second splash.
        assertTrue(SDKIniter.instance().getIniterMap().get("gdt").isInit());
        assertFalse(SDKIniter.instance().getIniterMap().containsKey("google"));

        splash(GdtAdControllerFactory.instance());
        splash(GoogleAdControllerFactory.instance());
        // At 999 ms both answers are still pending, which shows they are posted with a delay
        // rather than delivered during loadAd.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(List.of(), events);

        // One more millisecond reaches the 1000 ms mark. The first entry comes from the gdt splash
        // and the second from the google one, matching the order in which they were loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("failed -3", "failed 5004"), events); // posted in this order for the same moment
    }

    /** A banner destroyed while its platform still loads releases that load: its answer reaches no one. */
    @Test
    public void bannerDestroyedWhileLoadingHearsNothingMore() {
        // BelrivelAdManager is a shared singleton, so its previous config is saved here and
        // restored in finally. Without that, the banner config would leak into other tests.
        AdConfig before = BelrivelAdManager.instance().getAdConfig();
        AdConfig config = new AdConfig.Builder().setDebug(true).adLocalPlatformConfig(
                new AdLocalPlatformConfig.Builder().banner("1101", "gdt", "9002").build()).build();
        BelrivelAdManager.instance().init(activity.getApplication(), config);
        // SDKIniter also gets the banner config, which starts the "gdt" platform that the banner
        // slot names.
        SDKIniter.instance().init(activity.getApplication(), config, config.getLocalAdPlatform());
        try {
            BannerController banner = new BannerController(activity);
            banner.setOnBannerAdLoadCallback(new OnBannerAdLoadCallback() {
                public void onAdLoadSuccess() { events.add("success"); }
                public void onAdLoadFailed(String code, String message) { events.add("failed " + code); }
                public void onAdExposure() { events.add("exposure"); }
                public void onAdClick() { events.add("click"); }
                public void onADClosed() { events.add("closed"); }
            });
            banner.loadAd(new FrameLayout(activity));
            // Destroyed immediately, while the platform's answer for this load is still pending.
            banner.destroy();
            // Two seconds of main-looper time lets any delayed answer run. The empty list then
            // shows that destroy kept every callback, including failure and close, from firing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(List.of(), events);
        } finally {
            BelrivelAdManager.instance().init(activity.getApplication(), before);
        }
    }
}
