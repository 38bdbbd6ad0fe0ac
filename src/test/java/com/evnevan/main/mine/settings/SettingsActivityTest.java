/*
 * Drives the settings screen against a local book server with a freshly logged-in user, checking
 * that logout and account deletion both end the login held by UserManager. setUp starts the
 * server, logs in with a generated phone number and only then builds the activity, so the screen
 * opens in its logged-in state. Each test then taps the real views and polls with Await until the
 * asynchronous server round trip has changed the login.
 */
package com.evnevan.main.mine.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.evnevan.MaJiaActivity;
import com.evnevan.R;
import com.evnevan.main.mine.Await;
import com.evnevan.support.manager.UserManager;
import com.evnevan.support.widget.dialog.DeleteAccountDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import robo.ReaderRunner;
import standin.book.BookServer;

@RunWith(ReaderRunner.class)
public class SettingsActivityTest {

    private SettingsActivity settings;

    @Before
    public void setUp() throws Exception {
        BookServer.start();
        // The suffix is the nanosecond clock folded into 0..9999 even when it is negative, then
        // zero-padded. A remainder of -37 becomes (-37 + 10000) % 10000 = 9963, and 42 becomes
        // "0042", so each run gets an eleven-digit number that is likely to differ.
        Await.loginByPhone("1340013" + String.format("%04d", (System.nanoTime() % 10000 + 10000) % 10000));
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** Settings: logout ends the session on the server and here. */
    @Test
    public void logout() throws Exception {
        Await.click(settings.findViewById(R.id.mTvLogout));
        Await.until("logged out", settings::isFinishing);
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals("登出成功", ShadowToast.getTextOfLatestToast());
    }

    /** Settings: delete account, confirmed in its dialog, removes the account and returns to the main screen. */
    @Test
    public void deleteAccount() throws Exception {
        RecyclerView menu = settings.findViewById(R.id.mRvFunction);
        // The list must be measured and laid out before its view holders exist; without this,
        // findViewHolderForAdapterPosition returns null.
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 600);
        assertEquals(3, menu.getAdapter().getItemCount());
        // Position 2 is the last of the three menu rows checked just above.
        menu.findViewHolderForAdapterPosition(2).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DeleteAccountDialog);
        dialog.findViewById(R.id.tv_cancel).performClick();
        Await.until("deleted", () -> !UserManager.getInstance().isLogin());
        // Reads the next activity start queued on the application, which records starts made from
        // any context.
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MaJiaActivity.class.getName(), main.getComponent().getClassName());
    }
}
