package com.brisafen.support.utils;

/**
 * 网络库从 App 取登录状态
 */
public interface IUserManager {

    boolean isLogin();

    String getSession();
}
