/*
 * Starts third-party login for one activity by asking the LoginHelper singleton for the login
 * manager matching a platform key and passing the result listener straight to it.
 */
package com.evnevan.support.manager;

import androidx.fragment.app.FragmentActivity;

import com.brisafen.thirdpartadapter.support.LoginHelper;
import com.brisafen.thirdpartadapter.support.OnLoginResultListener;

public class ThirdPartLoginManager {

    private FragmentActivity mFragmentActivity;
    private LoginHelper mLoginHelper;

    public ThirdPartLoginManager(FragmentActivity activity) {
        mLoginHelper = LoginHelper.getInstance();
        mFragmentActivity = activity;
    }

    public void loginByQQ(OnLoginResultListener loginResultListener){
        // The key string "qq" or "wechat" picks the platform; the manager is looked up again on
        // every call.
        mLoginHelper.getLoginManger(mFragmentActivity, "qq").login(loginResultListener);
    }

    public void loginByWechat(OnLoginResultListener loginResultListener){
        mLoginHelper.getLoginManger(mFragmentActivity, "wechat").login(loginResultListener);

    }
}
