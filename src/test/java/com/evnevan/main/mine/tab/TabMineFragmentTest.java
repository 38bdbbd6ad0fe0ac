/*
 * Checks the Mine tab's login entry, whose behaviour depends on both an A/B login flag and the
 * user's login state. setUp starts the book and A/B servers and initialises AdController. It then
 * fetches the same A/B config itself and waits until the returned JSON carries AdController's
 * login type, so the tab is built only after the controller's flag matches the server's. The user
 * is reset to logged out and the fragment is attached with commitNow. The test then branches on
 * the flag: hidden means a tap starts nothing, and shown means a tap opens login and, after a
 * login event, the profile.
 */
package com.evnevan.main.mine.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belrivel.mcabtest.MCABTestManager;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpCallback;
import com.belrivel.mcabtest.support.net.okhttp.OkHttpDisposable;
import com.evnevan.R;
import com.evnevan.main.mine.Await;
import com.evnevan.main.mine.login.LoginActivity;
import com.evnevan.main.mine.personalinformation.PersonalInformationActivity;
import com.evnevan.support.control.AdController;
import com.evnevan.support.event.LoginSuccessEvent;
import com.evnevan.support.manager.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import robo.ReaderRunner;
import standin.abtest.AbTestServer;
import standin.book.BookServer;

@RunWith(ReaderRunner.class)
public class TabMineFragmentTest {

    private FragmentActivity host;
    private TabMineFragment tab;

    @Before
    public void setUp() throws Exception {
        BookServer.start();
        AbTestServer.start();
        AdController.getInstance().init();
        // the login flag the A/B server gives this machine, asked as AdController asks it; AdController has it once equal
        String[] flag = new String[1];
        MCABTestManager.getOkHttpAbTestConfig("qyb_login_display", "", false, new OkHttpCallback() {
            @Override
            public void onStart(OkHttpDisposable disposable) {
            }

            @Override
            public void onSuccess(String json) {
                flag[0] = json;
            }

            @Override
            public void onError(String msg) {
            }
        });
        Await.until("A/B login flag", () -> flag[0] != null
                && flag[0].contains("\"experiment_variable\":\"" + AdController.getInstance().getLoginType() + "\""));
        // Clearing the user after the flag wait means the tab opens logged out, whatever earlier
        // setup left behind.
        UserManager.getInstance().resetUser();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tab = new TabMineFragment();
        // commitNow attaches the fragment synchronously, so getView below is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
    }

    /** From the Mine tab: with the login entry shown by the A/B flag, a tap opens login; after login the name shows and a tap opens the profile. */
    @Test
    public void loginEntryFollowsFlagAndLoginState() throws Exception {
        TextView login = tab.getView().findViewById(R.id.tv_login);
        // Only the value "display" counts as shown; any other login type is treated as hidden.
        boolean shown = "display".equals(AdController.getInstance().getLoginType());
        Await.click(login);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (!shown) {
            // With the entry hidden, the tap must start no activity at all, so the start queue is
            // empty.
            assertEquals(null, next);
            return;
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Await.loginByPhone("1330013" + String.format("%04d", (System.nanoTime() % 10000 + 10000) % 10000));
        // The event is posted by hand after the login so the tab has a login signal to refresh on
        // before the nickname is polled.
        EventBus.getDefault().post(new LoginSuccessEvent());
        Await.until("nickname", () -> login.getText().toString().startsWith("书友"));
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.iv_edit).getVisibility());
        // The same view now opens the profile instead of login, since the user is logged in.
        Await.click(login);
        assertEquals(PersonalInformationActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
