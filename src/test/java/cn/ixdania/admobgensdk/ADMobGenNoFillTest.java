/*
 * Checks that the ad SDK gives up with a failure callback when no platform fills. It is set up
 * with the weather app's id and platform list. The splash test pumps the main looper once and
 * finds no callback yet. It then advances 3 s so the splash timeout reports its message, and no ad
 * view has been added. The information test finds exactly one failure after a single pump. Each
 * listener records its callbacks as strings, so order and count are compared in one assertion.
 */
package cn.ixdania.admobgensdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;
import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenInformationAdListener;
import cn.ixdania.admobgensdk.ad.splash.ADMobGenSplashView;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.ADMobGenSdkConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import robo.WeatherRunner;

/** Ads: with no fill from any platform, the weather app's splash and information ads report failure so the app goes on. */
@RunWith(WeatherRunner.class)
public class ADMobGenNoFillTest {
    /**
     * Created in the constructor. JUnit makes a fresh instance per test, so each test gets its own
     * activity and event list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    @Before
    public void initSdkAsTheWeatherAppDoes() {
        ADMobGenSDK.instance().initSdk(activity, new ADMobGenSdkConfig.Builder().appId("5001|weather")
                .platforms(new String[]{"AdMob", "gdt", "toutiao", "baidu", "inmobi", "mobvsita"}).build());
    }

    @Test
    public void splashFailsAfterEveryPlatformOnce() {
        ADMobGenSplashView splash = new ADMobGenSplashView(activity, -1.0);
        splash.setListener(new ADMobGenSplashAdListener() {
            public void onADFailed(String error) { events.add("failed " + error); }
            public void onADReceiv() { events.add("received"); }
            public void onADExposure() { events.add("exposure"); }
            public void onADClick() { events.add("click"); }
            public void onAdClose() { events.add("close"); }
        });
        splash.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), events); // toutiao answered no fill; mobvsita waits for its SDK

        // Advancing the looper clock by 3000 ms lets the splash timeout run. The only event is
        // that failure, and the splash holds no child view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(List.of("failed 获取开屏广告超时"), events);
        assertEquals(0, splash.getChildCount());
    }

    @Test
    public void informationFailsAfterAdMobAndBaidu() {
        ADMobGenInformation information = new ADMobGenInformation(activity, 6);
        information.setListener(new SimpleADMobGenInformationAdListener() {
            @Override
            public void onADFailed(String error) { events.add("failed " + error); }
        });
        information.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        // A single failure whose reason is empty after the prefix.
        assertEquals(List.of("failed no ad: "), events);
    }
}
