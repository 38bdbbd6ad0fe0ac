package com.evnevan.main.mine;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brisafen.support.entity.EmptyBean;
import com.brisafen.support.rxjava.RxObserver;
import com.evnevan.main.mine.data.bean.LoginBean;
import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.main.mine.data.template.IUserRepository;
import com.evnevan.support.manager.UserManager;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.book.BookServer;

/** Waits for a request to the stand-in server to come back, running the main looper meanwhile. */
public final class Await {
    private Await() {
    }

    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /**
     * Taps a view bound by ButterKnife: its click debouncer re-enables clicks through a message on
     * the main looper, which has to run before the next tap counts.
     */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Logs in by phone and captcha through the app's user repository, as the login screen does. */
    public static void loginByPhone(String phone) throws InterruptedException {
        IUserRepository repository = UserRepositoryFactory.newInstance();
        AtomicReference<EmptyBean> sent = new AtomicReference<>();
        repository.requestGetCaptcha(phone, new Result<>(sent));
        until("captcha", () -> sent.get() != null);
        AtomicReference<LoginBean> login = new AtomicReference<>();
        repository.login(phone, BookServer.issuedCaptcha(phone), new Result<>(login));
        until("login", () -> login.get() != null);
        UserManager.getInstance().loginSuccess(login.get());
    }

    /** Keeps what a request answered. */
    public static final class Result<T> extends RxObserver<T> {
        private final AtomicReference<T> value;

        public Result(AtomicReference<T> value) {
            this.value = value;
        }

        @Override
        protected void onSuccess(T t) {
            value.set(t);
        }

        @Override
        public void onError(String errorMsg) {
            throw new AssertionError(errorMsg);
        }
    }
}
