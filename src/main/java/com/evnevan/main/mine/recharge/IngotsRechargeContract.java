/*
 * The presenter takes an Activity in initPay and lists recharge options. It pays for an option id
 * by Alipay, by WeChat, or through recharge using the type set by changePayType, then queries the
 * state; the view shows the list and either success with a PurchaseStatus or failure.
 */
package com.evnevan.main.mine.recharge;

import android.app.Activity;
import com.brisafen.support.mvp.BaseView;
import com.evnevan.main.mine.data.bean.PurchaseStatus;
import com.evnevan.main.mine.data.bean.RechargeBean;
import java.util.List;

/**
 * 元宝充值
 */
public interface IngotsRechargeContract {

    interface Presenter {
        void getRechargeList();
        void rechargeByAliPay(String id);
        void rechargeByWeChat(String id);
        void getRechargeStateAfterPay(String id);
        void initPay(Activity activity);
        void changePayType(int type);
        void recharge(String id);
    }

    interface View extends BaseView {
        void showRechargeList(List<RechargeBean> lists);
        void rechargeFailed();
        void rechargeSuccess(PurchaseStatus status);
    }
}
