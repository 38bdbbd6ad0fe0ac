package start;

import android.app.Activity;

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
        Activity activity = Screens.startLauncher();
        System.out.println("STARTED " + activity.getClass().getName());
        for (String text : Screens.visibleTexts(activity)) {
            System.out.println("  TEXT: " + text);
        }
        System.out.println("SCREENSHOT " + Screens.screenshot(activity, "weather").getAbsolutePath());
    }
}
