/*
 * Runs AdManger under Robolectric in two cases, each starting from its own AdManger.init call. A
 * debug config with two splash entries must end a splash load in exactly one failure callback once
 * five seconds of looper time have passed. A non-debug init for a freshly installed package, with
 * the privacy SDK initialised, must report isLoadAd false while an interstitial still answers with
 * a single failure. Both tests record callbacks into the events list.
 */
package cn.brisafen.adadapter_controller.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.FrameLayout;

import cn.brisafen.adadapter_controller.interstitial.BaseInterstitialAdStrategy;
import cn.brisafen.adadapter_controller.splash.BaseSplashAdStrategy;

import com.belrivel.adsdk.support.base.IEcokInterstitialAd;
import com.belrivel.adsdk.support.entity.AdConfig;
import com.belrivel.adsdk.support.entity.AdLocalPlatformConfig;

import com.dalletia.XCSUPrivacySDK;
import com.dalletia.olduserandcompliance.XCSUPrivacyConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import robo.ReaderRunner;

/** Ads through AdManger: a splash tries each configured platform in turn and fails once when none fills; a release build loads no ads for a new user. */
@RunWith(ReaderRunner.class)
public class AdMangerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Each callback appends one string here. The assertions check the whole list, so an extra
     * tick, click or second failure fails the test.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void splashFailsOnceAfterEveryPlatform() {
        AdManger.init(activity.getApplication(), new AdConfig.Builder().setDebug(true).adLocalPlatformConfig(
                new AdLocalPlatformConfig.Builder().splash("1101", "gdt", "9001").splash("5001", "tt", "9002").build()).build());
        assertTrue(AdManger.isLoadAd());

        BaseSplashAdStrategy splash = AdManger.getSplashAd(activity, new FrameLayout(activity));
        splash.setAdLoadResultCallback(new BaseSplashAdStrategy.OnAdLoadResultCallback() {
            public void onAdLoadFinished() { events.add("finished"); }
            public void onAdLoadFailed(String errorMessage) { events.add("failed " + errorMessage); }
            public void onTick(long millisUntilFinished) { events.add("tick"); }
            public void onADClick() { events.add("click"); }
        });
        splash.loadAd();
        // Runs every main-looper task that falls due within five seconds of simulated time, so
        // work that loadAd posted or delayed has run before the single event is counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, events.size());
        // The event text is the assertion message, so a wrong first event shows up in the failure
        // report.
        assertTrue(events.get(0), events.get(0).startsWith("failed"));
    }

    @Test
    public void releaseBuildLoadsNoAdsForANewUserAndTheCallerGoesOn() throws Exception {
        Application app = activity.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Setting install and update time to the same current moment makes the package look newly
        // installed and never updated. This is the new-user state the test prepares before
        // initialising the privacy SDK.
        info.firstInstallTime = info.lastUpdateTime = System.currentTimeMillis();
        XCSUPrivacySDK.init(app, new XCSUPrivacyConfig.Builder().build());

        AdManger.init(app, false, "gdt");
        assertFalse(AdManger.isLoadAd());
        BaseInterstitialAdStrategy interstitial = AdManger.getInterstitialAd(activity);
        interstitial.setAdLoadResultCallback(new BaseInterstitialAdStrategy.OnAdLoadResultCallback() {
            public void onAdReady(IEcokInterstitialAd ad) { events.add("ready"); }
            public void onAdReceive(IEcokInterstitialAd ad) { events.add("receive"); }
            public void onAdExpose(IEcokInterstitialAd ad) { events.add("expose"); }
            public void onAdClick(IEcokInterstitialAd ad) { events.add("click"); }
            public void onAdClose(IEcokInterstitialAd ad) { events.add("close"); }
            public void onAdLoadFailed(String message) { events.add("failed"); }
        });
        interstitial.loadAd();
        // No looper is idled after loadAd, so the single failure must already have been delivered
        // when loadAd returns.
        assertEquals(List.of("failed"), events);
    }
}
