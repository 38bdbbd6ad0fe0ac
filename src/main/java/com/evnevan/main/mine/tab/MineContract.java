/*
 * The presenter loads user info with or without a loading indicator and runs asyncShareData; the
 * view shows the UserInfoBean.
 */
package com.evnevan.main.mine.tab;

import com.brisafen.support.mvp.BaseView;
import com.evnevan.main.mine.data.bean.UserInfoBean;

/**
 * 我的: 用户信息
 */
public interface MineContract {

    interface Presenter {
        void getUserInfo(boolean showLoading);
        void asyncShareData();
    }

    interface View extends BaseView {
        void showUserInfo(UserInfoBean bean);
    }
}
