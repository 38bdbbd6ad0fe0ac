/*
 * Exercises the start-up update check against a local update server that reports a version for the
 * app id and serves the package. Each test clears the SDK singletons by reflection, runs init and
 * autoCheckUpdate, and pumps the main looper until the callback stores a Boolean. A newer server
 * version must start UpdateVersionActivity, show the upgrade dialog and, after confirm, fire an
 * install intent. An equal version or an unavailable server must report false and start nothing.
 * tearDown puts the server back to offering 2.0.0 so the next test starts from the same state.
 */
package com.dalletia.app.updater.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dalletia.app.updater.R;
import com.dalletia.app.updater.http.HttpClient;
import com.dalletia.app.updater.http.HttpTask;
import com.dalletia.app.updater.ui.UpdateVersionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import robo.ReaderRunner;
import standin.updater.UpdateServer;

/** The start's update check as the reader calls it, against the stand-in update desk (the app is 1.0.0). */
@RunWith(ReaderRunner.class)
public class AppUpdaterActionTest {

    private Application app;
    /**
     * Boxed so that null means the callback has not fired yet; startAndCheck waits for it to
     * become non-null.
     */
    private Boolean checked;

    @Before
    public void setUp() throws Exception {
        UpdateServer.start();
        app = RuntimeEnvironment.getApplication();
        // the SDK's singletons outlive a test in the sandbox; each test is a fresh start of the app
        for (Class<?> c : new Class<?>[]{AppUpdaterManager.class, HttpClient.class, HttpTask.class}) {
            for (Field f : c.getDeclaredFields()) {
                // Only fields typed as the class itself are cleared, and f.set(null, …) works only
                // on static ones, so a non-static field of that type would throw here.
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    @After
    public void tearDown() {
        // The last two tests change the version and availability; restoring them keeps the next
        // test seeing a newer release offered.
        UpdateServer.setVersion("com.evnevan", "2.0.0");
        UpdateServer.setAvailable(true);
    }

    private void startAndCheck() {
        AppUpdaterAction.create().init(app);
        AppUpdaterAction.autoCheckUpdate(checkUpdate -> checked = checkUpdate);
        await(() -> checked != null);
    }

    private static void await(BooleanSupplier done) {
        // Polls for up to 20 s and fails with "timed out" after that; idling the main looper each
        // round runs callbacks posted there, and the 20 ms sleep lets background threads deliver.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void newerVersionShowsTheDialogAndDownloadsThePackage() {
        startAndCheck();
        assertTrue(checked);
        // off Android, Retrofit answers on its own thread: the start follows the callback there
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first non-null read is
        // saved in a one-slot array that the lambda can write to.
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent started = next[0];
        assertEquals(UpdateVersionActivity.class.getName(), started.getComponent().getClassName());

        UpdateVersionActivity activity = Robolectric.buildActivity(UpdateVersionActivity.class, started).setup().get();
        // Fragment transactions are committed asynchronously, so the looper is idled before the
        // dialog is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UpgradeVersionDialogFragment");
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("全新版本", ((TextView) dialog.requireView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2.0.0", ((TextView) dialog.requireView().findViewById(R.id.tv_version)).getText().toString());

        // Confirming starts the download, and the install intent appears only after that, so the
        // test waits again.
        dialog.requireView().findViewById(R.id.tv_upgrade_info_confirm).performClick();
        Intent[] install = new Intent[1];
        await(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    @Test
    public void equalVersionShowsNothing() {
        UpdateServer.setVersion("com.evnevan", "1.0.0");
        startAndCheck();
        assertFalse(checked);
        // A false result must also leave no activity start queued.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void updateServerDownShowsNothing() {
        UpdateServer.setAvailable(false);
        startAndCheck();
        assertFalse(checked);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
