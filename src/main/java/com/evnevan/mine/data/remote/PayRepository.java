/*
 * Carries out each payment operation as one network request through PayApi, obtained from
 * RetrofitApi on every call. Each method builds the request, passes it through
 * RxHelper.handleResult and subscribes the caller's observer, which starts the request right away;
 * nothing is cached or returned.
 */
package com.evnevan.mine.data.remote;

import com.evnevan.main.mine.data.bean.AliPayBean;
import com.evnevan.main.mine.data.bean.PurchaseStatus;
import com.evnevan.main.mine.data.bean.RechargeBean;
import com.evnevan.main.mine.data.bean.WeChatPayBean;
import com.evnevan.main.mine.data.template.IPayRepository;
import com.evnevan.support.net.PayApi;
import com.brisafen.support.net.RetrofitApi;
import com.brisafen.support.rxjava.RxHelper;
import com.brisafen.support.rxjava.RxObserver;

import java.util.List;

public class PayRepository implements IPayRepository {

    @Override
    public void getRechargeList(RxObserver<List<RechargeBean>> observer) {
        // All four payment calls pass null to handleResult, unlike several user calls that pass a
        // result class.
        RetrofitApi.getServiceApi(PayApi.class)
                .getRechargeLists()
                .compose(RxHelper.handleResult(null))
                .subscribe(observer);
    }

    @Override
    public void rechargeByAliPay(String productId, RxObserver<AliPayBean> observer) {
        // String.valueOf leaves a String as it is, except that a null productId becomes the text
        // "null" instead of throwing; the same holds for the order number below.
        RetrofitApi.getServiceApi(PayApi.class)
                .rechargeByAliPay(String.valueOf(productId))
                .compose(RxHelper.handleResult(null))
                .subscribe(observer);
    }

    @Override
    public void rechargeByWechat(String productId, RxObserver<WeChatPayBean> observer) {
        RetrofitApi.getServiceApi(PayApi.class)
                .rechargeByWechat(String.valueOf(productId))
                .compose(RxHelper.handleResult(null))
                .subscribe(observer);
    }

    @Override
    public void getRechargeStateAfterPay(String orderNo, RxObserver<PurchaseStatus> observer) {
        RetrofitApi.getServiceApi(PayApi.class)
                .getRechargeStateAfterPay(String.valueOf(orderNo))
                .compose(RxHelper.handleResult(null))
                .subscribe(observer);
    }
}
