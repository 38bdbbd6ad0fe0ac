/*
 * Runs the about-us flow end to end under Robolectric. The SDK is given two protocol page URLs on
 * the local ProtocolServer and initialised on the application, and startAboutUs from a bare host
 * activity must launch AboutUsActivity. Each launched activity is rebuilt from its captured
 * intent. The test checks the title, app name and version text, clicks the privacy link, and
 * confirms that the web activity's WebView loaded exactly the URL passed to protocolUrl. Last, it
 * fetches that URL over HTTP to show that the page serves the expected heading.
 */
package com.dalletia.app.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalletia.app.about.activity.AboutUsActivity;
import com.dalletia.app.about.activity.AboutUsWebActivity;
import com.dalletia.app.test.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import robo.WeatherRunner;
import standin.protocol.ProtocolServer;

/** About us: the about screen shows the app, its protocol links open the pages the app gave. */
@RunWith(WeatherRunner.class)
public class XCSUAboutUsSDKTest {
    /**
     * Kept as a constant because it is both handed to protocolUrl and compared with the WebView's
     * last loaded URL, which is then fetched.
     */
    private static final String PRIVACY_URL = "http://127.0.0.1:" + ProtocolServer.PORT + "/html/privacy-policy.html";

    @Test
    public void aboutUsShowsTheAppAndOpensItsPrivacyPage() throws Exception {
        // The privacy URL is the second argument, and the click on tv_privacy must load it, so
        // swapping the arguments would fail the URL check below; init has to come before
        // startAboutUs.
        XCSUAboutUsSDK.create()
                .protocolUrl("http://127.0.0.1:" + ProtocolServer.PORT + "/html/user-agreement.html", PRIVACY_URL)
                .init(RuntimeEnvironment.getApplication());
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();

        XCSUAboutUsSDK.startAboutUs(main);

        // Robolectric records started activities instead of launching them, so the intent is
        // replayed into buildActivity to get a real AboutUsActivity.
        Intent aboutIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), aboutIntent.getComponent().getClassName());
        Activity about = Robolectric.buildActivity(AboutUsActivity.class, aboutIntent).setup().get();
        assertEquals("关于我们", text(about, R.id.tv_title));
        assertEquals(main.getString(cn.rentafen.R.string.app_name), text(about, R.id.tv_app_name));
        assertEquals("版本号：V1.0", text(about, R.id.tv_app_version_name));

        about.findViewById(R.id.tv_privacy).performClick();

        Intent webIntent = shadowOf(about).getNextStartedActivity();
        Activity web = Robolectric.buildActivity(AboutUsWebActivity.class, webIntent).setup().get();
        assertEquals("隐私政策", text(web, R.id.tv_title));
        String loaded = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(PRIVACY_URL, loaded);

        // The WebView shadow only records the URL, so the server is needed only for this real
        // fetch.
        ProtocolServer.start();
        HttpURLConnection page = (HttpURLConnection) new URL(loaded).openConnection();
        assertEquals(200, page.getResponseCode());
        try (InputStream in = page.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>隐私政策</h1>"));
        }
    }

    /**
     * Reads a view's text by id; an id that points at something other than a TextView fails here
     * with a ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
