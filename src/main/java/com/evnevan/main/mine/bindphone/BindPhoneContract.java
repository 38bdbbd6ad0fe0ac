/*
 * The presenter requests a captcha for a number and submits number, code and login type; the view
 * gets countdown ticks, the countdown's end and bind success.
 */
package com.evnevan.main.mine.bindphone;

import com.brisafen.support.mvp.BaseView;

/**
 * 绑定手机号
 */
public interface BindPhoneContract {

    interface Presenter {
        void bindPhone(String mobile, String code, String loginType);
        void requestGetCaptcha(String phoneNum);
    }

    interface View extends BaseView {
        void bindPhone(String mobile, String code, String loginType);
        void bindPhoneSuccess();
        void onCaptchaCountDownFinished();
        void onCaptchaCountDownTick(long secondUntilFinished);
    }
}
