/*
 * The presenter logs out or deletes the account, and the view is told when each one succeeds.
 */
package com.evnevan.main.mine.settings;

import com.brisafen.support.mvp.BaseView;

/**
 * 设置: 退出登录、注销账号
 */
public interface SettingsContract {

    interface Presenter {
        void logout();
        void deleteAccount();
    }

    interface View extends BaseView {
        void logoutSuccess();
        void deleteAccountSuccess();
    }
}
