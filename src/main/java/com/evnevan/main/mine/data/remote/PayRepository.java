/*
 * Forwards each payment operation to the matching PayApi call obtained from RetrofitApi. Each
 * response passes through RxHelper.handleResult(null) and is subscribed with the caller's
 * observer. No method returns a value; results and errors reach the caller only through that
 * observer, asynchronously.
 */
package com.evnevan.main.mine.data.remote;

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
        RetrofitApi.getServiceApi(PayApi.class).getRechargeLists().compose(RxHelper.handleResult(null)).subscribe(observer);
    }

    @Override
    public void rechargeByAliPay(String id, RxObserver<AliPayBean> observer) {
        // id is already a String, so String.valueOf returns the same text, or "null" when id is
        // null.
        RetrofitApi.getServiceApi(PayApi.class).rechargeByAliPay(String.valueOf(id)).compose(RxHelper.handleResult(null)).subscribe(observer);
    }

    @Override
    public void rechargeByWechat(String id, RxObserver<WeChatPayBean> observer) {
        RetrofitApi.getServiceApi(PayApi.class).rechargeByWechat(String.valueOf(id)).compose(RxHelper.handleResult(null)).subscribe(observer);
    }

    @Override
    public void getRechargeStateAfterPay(String id, RxObserver<PurchaseStatus> observer) {
        // Queries the state of a recharge by its id after payment, using the same conversion and
        // handling as the two payment calls above.
        RetrofitApi.getServiceApi(PayApi.class).getRechargeStateAfterPay(String.valueOf(id)).compose(RxHelper.handleResult(null)).subscribe(observer);
    }
}
