/*
 * Drives the login screen against BookServer. Each test starts logged out, reaches LoginActivity
 * through UserManager.checkLogin, and asks for a captcha, reading back the code the server issued.
 * The tests cover phone login and how it is stored, a wrong code, a malformed number, the
 * countdown across a reopened screen, third-party sign-in with phone binding, and the agreement
 * links.
 */
package com.evnevan.main.mine.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evnevan.R;
import com.evnevan.main.mine.Await;
import com.evnevan.main.mine.bindphone.BindPhoneActivity;
import com.evnevan.main.mine.data.bean.User;
import com.evnevan.support.config.Config;
import com.evnevan.support.manager.DataCacheManager;
import com.evnevan.support.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import robo.ReaderRunner;
import standin.book.BookServer;

@RunWith(ReaderRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        BookServer.start();
        // Clearing the user makes checkLogin in openLogin fail and route to LoginActivity.
        UserManager.getInstance().resetUser();
        // An expiry of 0 means no countdown is left over from an earlier test, so the get-code
        // button starts enabled.
        Config.setLoginCaptchaCountDownExpirationTime(0);
    }

    /**
     * checkLogin returns false for the logged-out user and starts LoginActivity. That intent is
     * then used to build the screen, so the test also checks the redirect.
     */
    private LoginActivity openLogin() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertFalse(UserManager.getInstance().checkLogin(host));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    /**
     * Works for any screen with mEtPhone and mTvGetVerifyCode, which covers both the login and
     * bind-phone screens. It waits for the success toast and returns the code the server recorded
     * for that number.
     */
    private static String requestCaptcha(android.app.Activity activity, String phone) throws Exception {
        ((EditText) activity.findViewById(R.id.mEtPhone)).setText(phone);
        Await.click(activity.findViewById(R.id.mTvGetVerifyCode));
        Await.until("captcha", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        return BookServer.issuedCaptcha(phone);
    }

    /**
     * A RecyclerView creates view holders only during layout, so without the measure and layout
     * below findViewHolderForAdapterPosition would return null. Position 0 leads to login type
     * "weixin" and position 1 to "qq".
     */
    private static void clickThirdLogin(LoginActivity login, int position) {
        RecyclerView list = login.findViewById(R.id.mRvThirdLogin);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 400);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** An unknown user is sent to login; phone + captcha logs in and the session is kept. */
    @Test
    public void phoneCaptchaLogin() throws Exception {
        LoginActivity login = openLogin();
        TextView getCode = login.findViewById(R.id.mTvGetVerifyCode);
        String code = requestCaptcha(login, "13800138000");
        // A sent captcha starts the countdown, which disables the button.
        assertFalse(getCode.isEnabled());

        ((EditText) login.findViewById(R.id.mEtVerifyCode)).setText(code);
        TextView loginButton = login.findViewById(R.id.tv_login);
        assertTrue(loginButton.isEnabled());
        Await.click(loginButton);
        Await.until("login", login::isFinishing);

        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("phone", Config.getLoginType());
        // unique() expects exactly one row in the user table, the session that was just stored.
        User stored = DataCacheManager.getInstance().getDaoSession().getUserDao().queryBuilder().build().unique();
        assertEquals(UserManager.getInstance().getSession(), stored.getSession());
        assertEquals("13800138000", stored.getPhone());
    }

    /** A wrong captcha is refused by the server: the message shows and nobody is logged in. */
    @Test
    public void wrongCaptchaKeepsLoggedOut() throws Exception {
        LoginActivity login = openLogin();
        String code = requestCaptcha(login, "13800138001");
        ((EditText) login.findViewById(R.id.mEtVerifyCode)).setText(code.equals("000000") ? "111111" : "000000");
        Await.click(login.findViewById(R.id.tv_login));
        Await.until("error", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.getInstance().isLogin());
        assertFalse(login.isFinishing());
    }

    /** A malformed number asks for no captcha. */
    @Test
    public void malformedPhoneRequestsNoCaptcha() {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.mEtPhone)).setText("12345");
        Await.click(login.findViewById(R.id.mTvGetVerifyCode));
        assertEquals(login.getString(R.string.phone_num_format_in_correct), ShadowToast.getTextOfLatestToast());
        // null shows the server was never asked for a captcha for this number.
        assertNull(BookServer.issuedCaptcha("12345"));
        assertTrue(login.findViewById(R.id.mTvGetVerifyCode).isEnabled());
    }

    /** The 60 s captcha countdown carries over to a reopened login screen and ends re-enabled. */
    @Test
    public void captchaCountdownResumesAndEnds() throws Exception {
        LoginActivity first = openLogin();
        requestCaptcha(first, "13800138002");
        first.finish();

        // The second screen is built without an intent and picks up the countdown saved by the
        // first request.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView getCode = again.findViewById(R.id.mTvGetVerifyCode);
        // One second into the 60 s window the label reads 59 s, which matches "5\d".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString(), getCode.getText().toString().matches("5\\ds后重新获取"));

        // 61 more seconds passes the end of the 60 s window, so the button is enabled again and
        // shows the get-code text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        assertEquals(again.getString(R.string.get_verify_code), getCode.getText().toString());
    }

    /** WeChat login through the sign-in adapter; a new WeChat user is asked to bind a phone. */
    @Test
    public void weChatLoginThenBindPhone() throws Exception {
        LoginActivity login = openLogin();
        clickThirdLogin(login, 0);
        Await.until("wechat login", () -> UserManager.getInstance().isLogin());
        assertEquals("weixin", Config.getLoginType());
        // A new third-party user has no phone bound yet, which triggers the bind screen.
        assertFalse(Config.isBindMobile());

        Intent bind = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("weixin", bind.getStringExtra(BindPhoneActivity.EXTRA_LOGIN_TYPE));
        BindPhoneActivity bindPhone = Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get();
        String code = requestCaptcha(bindPhone, "13900139000");
        ((EditText) bindPhone.findViewById(R.id.mEtGetCaptcha)).setText(code);
        Await.click(bindPhone.findViewById(R.id.mTvConfirm));
        Await.until("bind", bindPhone::isFinishing);
        assertTrue(Config.isBindMobile());
    }

    /** The agreement links under the login button open the user agreement and privacy pages. */
    @Test
    public void agreementLinksOpenProtocolPages() {
        LoginActivity login = openLogin();
        TextView declare = login.findViewById(R.id.tv_privacy_declare);
        Spanned text = (Spanned) declare.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // getSpans gives no order, so the links are sorted by start offset to make links[0] the
        // agreement and links[1] the privacy page.
        java.util.Arrays.sort(links, java.util.Comparator.comparingInt(text::getSpanStart));
        links[0].onClick(declare);
        String first = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url");
        links[1].onClick(declare);
        String second = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url");
        assertTrue(first, first.startsWith("http://127.0.0.1:18083/html/uniform-user-protocol.html"));
        assertTrue(second, second.startsWith("http://127.0.0.1:18083/html/uniform-privacy.html"));
    }

    /** QQ login through the sign-in adapter. */
    @Test
    public void qqLogin() throws Exception {
        LoginActivity login = openLogin();
        clickThirdLogin(login, 1);
        Await.until("qq login", () -> UserManager.getInstance().isLogin());
        assertEquals("qq", Config.getLoginType());
        // A successful third-party login closes the login screen.
        assertTrue(login.isFinishing());
    }
}
