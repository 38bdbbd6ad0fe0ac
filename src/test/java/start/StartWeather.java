package start;

import android.app.Activity;
import android.app.Dialog;

import org.robolectric.shadows.ShadowDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import robo.WeatherRunner;
import robo.Screens;

/** mvn -q test -Dtest=StartWeather: starts the weather app's launcher, prints what it shows, writes a screenshot. */
@RunWith(WeatherRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartWeather {
    @Test
    public void start() throws Exception {
        standin.weather.WeatherServer.start();
        standin.push.PushServer.start();
        standin.protocol.ProtocolServer.start();
        Activity activity = Screens.startLauncher();
        // first launch: the privacy consent dialog; agreeing lets the splash go on to the main screen
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            System.out.println("CONSENT DIALOG shown: agree");
            consent.findViewById(com.dalletia.olduserandcompliance.R.id.dialog_privacy_agree).performClick();
            Screens.idle();
        }
        activity = Screens.follow(activity);
        System.out.println("STARTED " + activity.getClass().getName());
        for (String text : Screens.visibleTexts(activity)) {
            System.out.println("  TEXT: " + text);
        }
        System.out.println("SCREENSHOT " + Screens.screenshot(activity, "weather").getAbsolutePath());
    }
}
