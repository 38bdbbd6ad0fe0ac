/*
 * Logs in a new phone account before each test and opens the profile screen once its nickname is
 * loaded. The tests change the gender through the dialog, upload an album picture as the avatar,
 * and log out. Server-side results are read back through serverProfile.
 */
package com.evnevan.main.mine.personalinformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.evnevan.R;
import com.evnevan.main.mine.Await;
import com.evnevan.main.mine.data.bean.UserInfoBean;
import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.support.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import robo.ReaderRunner;
import standin.book.BookServer;

@RunWith(ReaderRunner.class)
public class PersonalInformationActivityTest {

    private PersonalInformationActivity activity;

    @Before
    public void setUp() throws Exception {
        BookServer.start();
        // Builds an 11-digit number from a four-digit suffix. Adding 10000 and taking the
        // remainder again keeps it non-negative, since nanoTime can be negative: -37 becomes 9963,
        // formatted "9963". A new account per run keeps the default gender and empty avatar the
        // tests expect.
        Await.loginByPhone("1350013" + String.format("%04d", (System.nanoTime() % 10000 + 10000) % 10000));
        activity = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        TextView nickname = activity.findViewById(R.id.tv_nickname);
        // The profile request fills the nickname, so non-empty text means the screen is bound.
        Await.until("profile", () -> nickname.getText().length() > 0);
    }

    /**
     * Fetches the profile from the server, blocking through Await.until until the observer stores
     * the answer.
     */
    private static UserInfoBean serverProfile() throws Exception {
        AtomicReference<UserInfoBean> info = new AtomicReference<>();
        UserRepositoryFactory.newInstance().getUserInfo(new Await.Result<>(info));
        Await.until("user info", () -> info.get() != null);
        return info.get();
    }

    /** Profile: the gender picked in the dialog is saved and shown. */
    @Test
    public void changesGender() throws Exception {
        TextView sex = activity.findViewById(R.id.tv_sex);
        // A new account is expected to show "女" before any change.
        assertEquals("女", sex.getText().toString());
        activity.findViewById(R.id.rl_sex).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rb_male).performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
        Await.until("gender saved", () -> "男".equals(sex.getText().toString()));
        // The server stores sex as 1 after "男" is picked in the dialog.
        assertEquals(1, serverProfile().getSex());
    }

    /** Profile: a picture from the album is compressed and uploaded as the avatar. */
    @Test
    public void uploadsAvatarFromAlbum() throws Exception {
        // With the permissions granted, the picker goes straight to the album intent without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(activity.getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a real 300×200 PNG so the compress and upload path has a decodable image.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A new account has an empty avatar, so a non-empty value later proves the upload.
        assertEquals("", serverProfile().getAvatar());

        activity.findViewById(R.id.rl_avatar).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the picker is expected to start ACTION_PICK for the album.
        shadowOf(picker).clickOnItem(0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Feeds the file URI back as the album result, as the picker app would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // BooleanSupplier cannot throw checked exceptions, so a failed profile read is rethrown as
        // an AssertionError.
        Await.until("avatar uploaded", () -> {
            try {
                return !serverProfile().getAvatar().isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Logout: the profile screen's logout clears the kept login and closes. */
    @Test
    public void logout() {
        assertTrue(UserManager.getInstance().isLogin());
        // Logout is checked right after the click with no wait, so it clears the login without a
        // request.
        activity.findViewById(R.id.mTvLogout).performClick();
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(activity.isFinishing());
    }
}
