package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import robo.ReaderRunner;
import robo.Screens;

/** mvn -q test -Dtest=StartReader: starts the reader app's launcher, prints what it shows, writes a screenshot. */
@RunWith(ReaderRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartReader {
    @Test
    public void start() throws Exception {
        standin.book.BookServer.start();
        // the user allows the phone-state permission the splash asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity activity = Screens.follow(Screens.startLauncher());
        System.out.println("STARTED " + activity.getClass().getName());
        for (String text : Screens.visibleTexts(activity)) {
            System.out.println("  TEXT: " + text);
        }
        System.out.println("SCREENSHOT " + Screens.screenshot(activity, "reader").getAbsolutePath());
    }
}
