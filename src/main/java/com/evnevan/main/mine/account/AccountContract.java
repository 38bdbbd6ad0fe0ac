/*
 * Pairs a presenter that fetches account info for an int account type with a view that receives
 * the resulting AccountInfoBean.
 */
package com.evnevan.main.mine.account;

import com.brisafen.support.mvp.BaseView;
import com.evnevan.main.mine.data.bean.AccountInfoBean;

/**
 * 账户: 金币或元宝
 */
public interface AccountContract {

    interface Presenter {
        void getAccountInfo(int accountType);
    }

    interface View extends BaseView {
        void showAccountInfo(AccountInfoBean bean);
    }
}
