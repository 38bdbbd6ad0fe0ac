/*
 * The presenter requests captchas, logs in by number and captcha, starts QQ or WeChat login and
 * reports the returned ThirdLoginMessage; the view gets countdown ticks and end, success with a
 * new-user flag, or a prompt to bind a phone for a login type.
 */
package com.evnevan.main.mine.login;

import com.brisafen.support.mvp.BaseView;
import com.brisafen.thirdpartadapter.support.bean.ThirdLoginMessage;

/**
 * 登录: 手机验证码、QQ、微信
 */
public interface LoginContract {

    interface Presenter {
        void requestGetCaptcha(String phoneNum);
        void login(String phoneNum, String captcha);
        void loginByQQ();
        void loginByWeChat();
        void reportWeChatLoginToken(ThirdLoginMessage thirdLoginMessage);
        void reportQQLoginToken(ThirdLoginMessage thirdLoginMessage);
    }

    interface View extends BaseView {
        void onCaptchaCountDownFinished();
        void onCaptchaCountDownTick(long secondUntilFinished);
        void onLoginSuccess(boolean isNewUser);
        void showBindPhoneView(String loginType);
    }
}
