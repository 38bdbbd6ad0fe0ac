/*
 * Tests entering an invite code against the local server. An unknown code must leave the bind flag
 * unset. A real code, obtained as another device, must bind, set the flag in SPUtils and lead to
 * the blind box. The friend's code is fetched straight over HTTP, and the screen is polled with
 * the await helper from the blind box test.
 */
package com.evnevan.main.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.evnevan.R;
import com.evnevan.support.config.SpConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import robo.ReaderRunner;
import standin.book.BookServer;

@RunWith(ReaderRunner.class)
public class FillInvitedCodeActivityTest {

    @BeforeClass
    public static void server() {
        BookServer.start();
    }

    /** The invite code a friend's phone gets from the server. */
    private static String friendCode() throws Exception {
        // A plain HTTP GET to the local server, made outside the app's own network code.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + BookServer.PORT + "/invite/info").openConnection();
        // A unique machine header per call makes the request come from a new device each time, so
        // the code returned belongs to that device and not to the test user.
        connection.setRequestProperty("machine", "friend-" + System.nanoTime());
        try (InputStream in = connection.getInputStream()) {
            // Takes the first invitedCode string value in the JSON body; \w+ limits it to letters,
            // digits and underscore.
            Matcher code = Pattern.compile("\"invitedCode\":\"(\\w+)\"")
                    .matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(code.find());
            return code.group(1);
        }
    }

    /** An unknown code shows the server's error and keeps the screen; a friend's code binds and offers the blind box. */
    @Test
    public void fillInviteCode() throws Exception {
        FillInvitedCodeActivity activity = Robolectric.buildActivity(FillInvitedCodeActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.et_fill_invited_code);
        // Submit is disabled while the field is empty.
        assertFalse(activity.findViewById(R.id.tv_submit).isEnabled());

        input.setText("nosuchcode");
        activity.findViewById(R.id.tv_submit).performClick();
        BookBlindBoxActivityTest.await(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A failed bind leaves the stored flag at its default of false.
        assertFalse(SPUtils.getInstance().getBoolean(SpConfig.INSTANCE.getKEY_IS_INVITED_BIND_SUCCESS(), false));

        // The code is padded with spaces, so success also shows that the input is trimmed.
        input.setText(" " + friendCode() + " ");
        activity.findViewById(R.id.tv_submit).performClick();
        // Waits for a showing dialog that has a confirm button, which marks the success dialog.
        BookBlindBoxActivityTest.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        assertTrue(SPUtils.getInstance().getBoolean(SpConfig.INSTANCE.getKEY_IS_INVITED_BIND_SUCCESS(), false));

        Dialog success = ShadowDialog.getLatestDialog();
        success.findViewById(R.id.tv_confirm).performClick();
        assertEquals(BookBlindBoxActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Confirming both starts the blind box and finishes this screen.
        assertTrue(activity.isFinishing());
    }
}
