/*
 * Logs a phone user in, then opens the nickname editor with the current nickname passed as an
 * extra. One test saves a new name and reads it back from the server. The other checks that a
 * blank name is refused on the screen.
 */
package com.evnevan.main.mine.editnickname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.evnevan.R;
import com.evnevan.main.mine.Await;
import com.evnevan.main.mine.data.bean.UserInfoBean;
import com.evnevan.main.mine.data.factory.UserRepositoryFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import robo.ReaderRunner;
import standin.book.BookServer;

@RunWith(ReaderRunner.class)
public class EditNickNameActivityTest {

    private EditNickNameActivity activity;

    @Before
    public void setUp() throws Exception {
        BookServer.start();
        // A session is needed so the save and the later profile read apply to the same account.
        Await.loginByPhone("13700137000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditNickNameActivity.class)
                .putExtra(EditNickNameActivity.EXTRA_KEY_NICKNAME, "书友");
        activity = Robolectric.buildActivity(EditNickNameActivity.class, intent).setup().get();
    }

    /** Profile: the new nickname is saved on the server. */
    @Test
    public void savesNickname() throws Exception {
        ((EditText) activity.findViewById(R.id.mEtNickName)).setText("夜读人");
        activity.findViewById(R.id.title_bar_right).performClick();
        // Finishing is the sign that the save went through; until polls about 300 times at 20 ms,
        // roughly 6 s, before failing.
        Await.until("saved", activity::isFinishing);

        AtomicReference<UserInfoBean> info = new AtomicReference<>();
        // The name is read back from the server through a fresh repository, not from the screen,
        // so the test proves it was stored.
        UserRepositoryFactory.newInstance().getUserInfo(new Await.Result<>(info));
        Await.until("user info", () -> info.get() != null);
        assertEquals("夜读人", info.get().getNickname());
    }

    /** A blank nickname is not sent. */
    @Test
    public void blankNicknameIsRefused() {
        // Await.click also runs the main looper, so the click debouncer lets the save tap below
        // count.
        Await.click(activity.findViewById(R.id.mIvClear));
        ((EditText) activity.findViewById(R.id.mEtNickName)).setText("   ");
        activity.findViewById(R.id.title_bar_right).performClick();
        // The toast is checked at once without waiting, because the refusal happens on the screen
        // before any request is sent.
        assertEquals(activity.getString(R.string.modify_nickname_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
