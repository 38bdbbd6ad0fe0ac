/*
 * Drives the login screen: captcha login by phone, two third-party logins whose token and user id
 * are then exchanged through the user repository, and a captcha resend countdown whose expiry is
 * stored in Config so it can resume when the screen is reopened. Every successful login path ends
 * in doCommonOperationWhenLoginSuccess, which records the login type and bind-mobile state,
 * updates UserManager, informs the view and posts LoginSuccessEvent. Each network call registers
 * its Disposable with mRxManager. onCreate must run before any request, since it builds the timer
 * and the third-party login manager.
 */
package com.evnevan.main.mine.login;

import android.os.CountDownTimer;

import androidx.fragment.app.FragmentActivity;

import com.evnevan.main.mine.data.bean.LoginBean;
import com.evnevan.main.mine.data.factory.UserRepositoryFactory;
import com.evnevan.main.mine.data.template.IUserRepository;
import com.evnevan.support.config.Config;
import com.evnevan.support.event.LoginSuccessEvent;
import com.evnevan.support.manager.ThirdPartLoginManager;
import com.evnevan.support.manager.UserManager;
import com.brisafen.support.entity.EmptyBean;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.thirdpartadapter.support.OnLoginResultListener;
import com.brisafen.thirdpartadapter.support.bean.ThirdLoginMessage;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends AbstractBasePresenter<LoginContract.View> implements LoginContract.Presenter {
    /**
     * Created in the constructor, so it exists before onCreate; the same repository serves every
     * login path.
     */
    private IUserRepository mRemoteRepository;
    /**
     * Replaced on each initCaptchaCountDown call; onDestroy cancels only the one held here.
     */
    private CountDownTimer mTimer;
    /**
     * Stays null when the view is not a FragmentActivity, and then loginByQQ and loginByWeChat
     * return without doing anything.
     */
    private ThirdPartLoginManager mThirdPartLoginManager;

    public LoginPresenter() {
        mRemoteRepository = UserRepositoryFactory.newInstance();
    }

    @Override
    public void onCreate(LoginContract.View view) {
        super.onCreate(view);
        // Runs on every onCreate, so a countdown started before the screen was closed picks up
        // from the stored expiry.
        initCaptchaCountDown();
        if (mView instanceof FragmentActivity) {
            mThirdPartLoginManager = new ThirdPartLoginManager((FragmentActivity) mView);
        }
    }

    private void initCaptchaCountDown() {
        long expirationTime = Config.getLoginCaptchaCountDownExpirationTime();
        // Config turns the stored expiry into the milliseconds still left, which become the timer
        // length.
        long residueTime = Config.getCaptchaCountDownTimeRemaining(expirationTime);
        // Ticks every 1000 ms; onTick reports whole seconds by integer division, so 4500 ms left
        // is shown as 4.
        CountDownTimer timer = mTimer = new CountDownTimer(residueTime, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                mView.onCaptchaCountDownTick(millisUntilFinished / 1000L);
            }

            @Override
            public void onFinish() {
                mView.onCaptchaCountDownFinished();
            }
        };
        //剩余时间不足60秒 说明验证码已发送过 继续之前的倒计时
        if (residueTime < Config.DEFAULT_COUNT_DOWN_DURATION) {
            timer.start();
        }
    }

    /**
     * 结束activity前 取消计时器
     */
    @Override
    public void onDestroy() {
        // Stops onTick and onFinish from reaching the view after it is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    private void startCaptchaCountDown() {
        // Rebuilds the timer from the stored expiry, then starts it whatever the remaining time
        // is.
        initCaptchaCountDown();
        mTimer.start();
        // Saved so that a later onCreate can read it back through initCaptchaCountDown and resume
        // the countdown.
        long expirationTime = System.currentTimeMillis() + Config.DEFAULT_COUNT_DOWN_DURATION;
        Config.setLoginCaptchaCountDownExpirationTime(expirationTime);
    }

    @Override
    public void requestGetCaptcha(String phoneNum) {
        // The countdown starts before the request is sent; onError only shows the message, so it
        // keeps running after a failed send.
        startCaptchaCountDown();
        mRemoteRepository.requestGetCaptcha(phoneNum, new RxObserver<EmptyBean>() {
            @Override
            protected void onSuccess(EmptyBean response) {
                mView.showMessage("发送成功");
            }

            @Override
            public void onError(String error) {
                mView.showMessage(error);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Tracked so the base presenter can dispose the request along with the presenter.
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void login(String phoneNum, String captcha) {
        // The loading view is shown in onSubscribe and dismissed in onFinish.
        mRemoteRepository.login(phoneNum, captcha, new RxObserver<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean response) {
                doCommonOperationWhenLoginSuccess(Config.PLATFORM_PHONE, response);
            }

            @Override
            public void onError(String error) {
                mView.showMessage(error);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
                mView.showLoadingView();
            }

            @Override
            public void onFinish() {
                mView.dismissLoadingView();
            }
        });
    }

    @Override
    public void loginByQQ() {
        if (mThirdPartLoginManager == null) {
            return;
        }
        // onCancel is empty, so cancelling the third-party login leaves the screen unchanged with
        // no message.
        mThirdPartLoginManager.loginByQQ(new OnLoginResultListener() {
            @Override
            public void onSuccess(ThirdLoginMessage thirdLoginMessage) {
                reportThirdPartLoginToken("qq", thirdLoginMessage);
            }

            @Override
            public void onError(String errorMessage) {
                mView.showMessage(errorMessage);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void loginByWeChat() {
        if (mThirdPartLoginManager == null) {
            return;
        }
        mThirdPartLoginManager.loginByWechat(new OnLoginResultListener() {
            @Override
            public void onSuccess(ThirdLoginMessage thirdLoginMessage) {
                reportThirdPartLoginToken("wechat", thirdLoginMessage);
            }

            @Override
            public void onError(String errorMessage) {
                mView.showMessage(errorMessage);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Drops the result if the presenter was already destroyed, since the third-party callback can
     * come after the screen closed; a loginType other than "wechat" or "qq" falls to default and
     * does nothing.
     */
    private void reportThirdPartLoginToken(String loginType, ThirdLoginMessage thirdLoginMessage) {
        if (isDestroy) {
            return;
        }
        switch (loginType) {
            case "wechat":
                reportWeChatLoginToken(thirdLoginMessage);
                break;
            case "qq":
                reportQQLoginToken(thirdLoginMessage);
                break;
            default:
                break;
        }
    }

    @Override
    public void reportWeChatLoginToken(ThirdLoginMessage thirdLoginMessage) {
        // The token and user id from the third-party login are sent so the server can return a
        // LoginBean for this account.
        mRemoteRepository.loginByWeChat(thirdLoginMessage.getToken(), thirdLoginMessage.getUserId(),
                new RxObserver<LoginBean>() {
                    @Override
                    protected void onSuccess(LoginBean response) {
                        doCommonOperationWhenLoginSuccess(Config.PLATFORM_WECHAT, response);
                    }

                    @Override
                    public void onError(String error) {
                        mView.showMessage(error);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                        mView.showLoadingView();
                    }

                    @Override
                    public void onFinish() {
                        mView.dismissLoadingView();
                    }
                });
    }

    @Override
    public void reportQQLoginToken(ThirdLoginMessage thirdLoginMessage) {
        // Same flow as reportWeChatLoginToken, but sends the result through loginByQQ and records
        // PLATFORM_QQ.
        mRemoteRepository.loginByQQ(thirdLoginMessage.getToken(), thirdLoginMessage.getUserId(),
                new RxObserver<LoginBean>() {
                    @Override
                    protected void onSuccess(LoginBean response) {
                        doCommonOperationWhenLoginSuccess(Config.PLATFORM_QQ, response);
                    }

                    @Override
                    public void onError(String error) {
                        mView.showMessage(error);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.add(d);
                        mView.showLoadingView();
                    }

                    @Override
                    public void onFinish() {
                        mView.dismissLoadingView();
                    }
                });
    }

    /**
     * Shared end of all login paths; loginType is one of the Config.PLATFORM_* values.
     */
    private void doCommonOperationWhenLoginSuccess(String loginType, LoginBean bean) {
        // 记录登录方式
        Config.setLoginType(loginType);
        // save bindPhone state
        Config.setBindMobileState(bean.isBindMobile());
        // 判断是否需要绑定手机号
        if (!bean.isBindMobile()) {
            // The bind-phone view is shown, but the steps below still run, so an unbound account
            // is logged in as well.
            mView.showBindPhoneView(loginType);
        }
        //登录成功 更新用户状态
        UserManager.getInstance().loginSuccess(bean);
        // Passes whether the server marks this account as new.
        mView.onLoginSuccess(bean.isIsNewUser());
        // 登录成功 通知其他页面更新UI
        EventBus.getDefault().post(new LoginSuccessEvent());
    }
}
