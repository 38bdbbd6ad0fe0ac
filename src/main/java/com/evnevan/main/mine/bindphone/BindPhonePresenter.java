/*
 * Presenter that sends bind and captcha requests through the user repository and runs the
 * countdown that locks the send-code button. The countdown's expiry time is stored in Config, so
 * it can continue across screens. On create, the timer is built from the time remaining and
 * started only when that is less than the default duration. Requesting a code starts the timer and
 * records a new expiry one default duration from now. Each request's Disposable goes into
 * mRxManager, and onDestroy cancels the timer.
 */
package com.evnevan.main.mine.bindphone;

import android.os.CountDownTimer;

import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.main.mine.data.template.IUserRepository;
import com.evnevan.support.config.Config;
import com.brisafen.support.entity.EmptyBean;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

public class BindPhonePresenter extends AbstractBasePresenter<BindPhoneContract.View>implements BindPhoneContract.Presenter{

    private IUserRepository mUserRepository;
    private CountDownTimer mTimer;

    public BindPhonePresenter(){
        mUserRepository = UserRepositoryFactory.newInstance();
    }

    @Override
    public void onCreate(BindPhoneContract.View view) {
        super.onCreate(view);
        initCaptchaCountDown();
    }

    @Override
    public void bindPhone(String mobile, String code, String loginType) {
        mUserRepository.bindPhone(mobile, code, loginType, new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean emptyBean) {
                mView.bindPhoneSuccess();
                // This runs after the view callback, which has already called finish on the
                // activity.
                Config.setBindMobileState(true);
            }

            @Override
            public void onError(String error) {
                mView.showMessage(error);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    private void initCaptchaCountDown() {
        long expirationTime = Config.getLoginCaptchaCountDownExpirationTime();
        long residueTime = Config.getCaptchaCountDownTimeRemaining(expirationTime);
        // Ticks every 1000 ms; for example, 59,400 ms left gives 59 seconds through integer
        // division.
        mTimer = new CountDownTimer(residueTime, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                mView.onCaptchaCountDownTick(millisUntilFinished / 1000L);
            }

            @Override
            public void onFinish() {
                mView.onCaptchaCountDownFinished();
            }
        };
        // If the remaining time equals or exceeds the default duration, the timer is built but not
        // started, so the button keeps its default label.
        if (residueTime < Config.DEFAULT_COUNT_DOWN_DURATION) {
            mTimer.start();
        }
    }

    @Override
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    private void startCaptchaCountDown() {
        // Rebuilds the timer from the previously stored expiry, starts it, and only then writes
        // the new expiry to Config.
        initCaptchaCountDown();
        mTimer.start();
        Config.setLoginCaptchaCountDownExpirationTime(System.currentTimeMillis() + Config.DEFAULT_COUNT_DOWN_DURATION);
    }

    @Override
    public void requestGetCaptcha(String phoneNum) {
        // Starts the countdown before the network call, whatever the call's outcome.
        startCaptchaCountDown();
        mUserRepository.requestGetCaptcha(phoneNum, new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean bean) {
                mView.showMessage("发送成功");
            }

            @Override
            public void onError(String error) {
                mView.showMessage(error);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }
}
