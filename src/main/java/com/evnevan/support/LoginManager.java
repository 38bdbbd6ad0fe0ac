/*
 * A single eagerly created instance whose login always starts LoginActivity from the given
 * activity.
 */
package com.evnevan.support;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.evnevan.main.mine.login.LoginActivity;

/**
 * 登录入口: 未登录时打开登录页
 */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void login(FragmentActivity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
