/*
 * Common base for every provider's login manager: it keeps the FragmentActivity given at
 * construction for subclasses to use, and declares login, which reports through a listener, and
 * logout.
 */
package com.brisafen.thirdpartadapter.support;

import androidx.fragment.app.FragmentActivity;

/**
 * desc  : 第三方登录基类
 */
public abstract class BaseThirdPartLoginManager {

    protected FragmentActivity mFragmentActivity;

    public BaseThirdPartLoginManager(FragmentActivity activity) {
        this.mFragmentActivity = activity;
    }

    /**
     * 登录
     *
     * @param callback 登录结果回调
     */
    public abstract void login(OnLoginResultListener callback);

    /**
     * 退出登录
     */
    public abstract void logout();
}
