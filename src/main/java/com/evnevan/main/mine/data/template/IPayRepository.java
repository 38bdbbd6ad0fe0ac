/*
 * Declares payment operations that fetch recharge options, start a recharge through one of two pay
 * channels for a product id, and query an order afterwards. None return a value; each hands its
 * outcome to the supplied RxObserver.
 */
package com.evnevan.main.mine.data.template;

import com.evnevan.main.mine.data.bean.AliPayBean;
import com.evnevan.main.mine.data.bean.PurchaseStatus;
import com.evnevan.main.mine.data.bean.RechargeBean;
import com.evnevan.main.mine.data.bean.WeChatPayBean;
import com.brisafen.support.rxjava.RxObserver;

import java.util.List;

public interface IPayRepository {

    void getRechargeList(RxObserver<List<RechargeBean>> observer);

    void rechargeByAliPay(String productId, RxObserver<AliPayBean> observer);

    void rechargeByWechat(String productId, RxObserver<WeChatPayBean> observer);

    void getRechargeStateAfterPay(String orderId, RxObserver<PurchaseStatus> observer);
}
