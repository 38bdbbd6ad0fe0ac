/*
 * Drives a recharge: it loads the package list, asks the server for a payment order on the chosen
 * channel, hands that order to the pay SDK through a BasePayManager, then queries the server for
 * the final state and reports the outcome to the view. Calls must come in the order initPay,
 * changePayType, recharge, because changePayType builds the pay manager from the stored activity
 * and recharge picks the channel from mPayType. Every request's Disposable goes into mRxManager.
 * Each server or SDK failure in the payment path ends in mView.rechargeFailed, while a failed list
 * load only shows a message.
 */
package com.evnevan.main.mine.recharge;

import android.app.Activity;

import com.evnevan.main.mine.data.bean.AliPayBean;
import com.evnevan.main.mine.data.bean.PurchaseStatus;
import com.evnevan.main.mine.data.bean.RechargeBean;
import com.evnevan.main.mine.data.bean.WeChatPayBean;
import com.evnevan.main.mine.data.factory.PayRepositoryFactory;
import com.evnevan.main.mine.data.template.IPayRepository;
import com.brisafen.payadapter.support.BasePayManager;
import com.brisafen.payadapter.support.OnPayResultCallback;
import com.brisafen.payadapter.support.PayHelper;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IngotsRechargePresenter extends AbstractBasePresenter<IngotsRechargeContract.View> implements IngotsRechargeContract.Presenter {
    private IPayRepository mPayRepository;

    /**
     * Stays 0 until changePayType is called; with 0 or any value other than 2 or 3, recharge does
     * nothing.
     */
    private int mPayType;
    private Activity mActivity;
    /**
     * Replaced on each changePayType call; callPaySDK uses whichever manager was set last, so one
     * must exist before a recharge.
     */
    private BasePayManager mBasePayManager;

    public IngotsRechargePresenter() {
        mPayRepository = PayRepositoryFactory.newInstance();
    }

    @Override
    public void getRechargeList() {
        mPayRepository.getRechargeList(new RxObserver<List<RechargeBean>>() {
            @Override
            protected void onSuccess(List<RechargeBean> lists) {
                mView.showRechargeList(lists);
            }

            @Override
            public void onError(String error) {
                mView.showMessage(error);
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void rechargeByAliPay(String id) {
        mPayRepository.rechargeByAliPay(id, new RxObserver<AliPayBean>() {
            @Override
            protected void onSuccess(AliPayBean aliPayBean) {
                // The Alipay order carries a single SDK parameter, the sign string under
                // pay_key_order_info; the order id goes separately to the status query.
                Map<String, String> maps = new HashMap<>(1);
                maps.put("pay_key_order_info", aliPayBean.getSign());
                callPaySDK(aliPayBean.getOrder(), maps);
            }

            @Override
            public void onError(String error) {
                mView.rechargeFailed();
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    @Override
    public void getRechargeStateAfterPay(String id) {
        mPayRepository.getRechargeStateAfterPay(id, new RxObserver<PurchaseStatus>() {
            @Override
            protected void onSuccess(PurchaseStatus status) {
                // Only status 1 counts as success; any other value, such as 0 or 2, is reported as
                // a failure.
                if (status.getStatus() == 1) {
                    mView.rechargeSuccess(status);
                } else {
                    mView.rechargeFailed();
                }
            }

            @Override
            public void onError(String error) {
                mView.rechargeFailed();
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    /**
     * orderId is not sent to the SDK; it is kept in the closure so that the server status query
     * runs only after the SDK reports success.
     */
    private void callPaySDK(final String orderId, Map<String, String> params) {
        mBasePayManager.pay(params, new OnPayResultCallback() {
            @Override
            public void onSuccess() {
                getRechargeStateAfterPay(orderId);
            }

            @Override
            public void onFailed(int code, String msg) {
                mView.rechargeFailed();
            }
        });
    }

    @Override
    public void initPay(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void changePayType(int type) {
        mPayType = type;
        // Passes whatever mActivity holds, which is null until initPay has been called.
        mBasePayManager = PayHelper.getInstance().getPayManager(mActivity, mPayType);
    }

    @Override
    public void rechargeByWeChat(String id) {
        mPayRepository.rechargeByWechat(id, new RxObserver<WeChatPayBean>() {
            @Override
            protected void onSuccess(WeChatPayBean bean) {
                // WeChat needs seven fields copied from the server response under the SDK's key
                // names; again the order id goes only to the status query.
                Map<String, String> params = new HashMap<>();
                params.put("key_app_id", bean.getAppid());
                params.put("key_extData", bean.getExtData());
                params.put("key_nonceStr", bean.getNoncestr());
                params.put("key_partner_id", bean.getPartnerid());
                params.put("key_prepayid", bean.getPrepayid());
                params.put("key_sign", bean.getSign());
                params.put("key_timestamp", bean.getTimestamp());
                callPaySDK(bean.getOrderId(), params);
            }

            @Override
            public void onError(String error) {
                mView.rechargeFailed();
            }

            @Override
            public void onSubscribe(Disposable d) {
                mRxManager.add(d);
            }
        });
    }

    // pay type 2 is Alipay, 3 is WeChat
    @Override
    public void recharge(String id) {
        // Example: after changePayType(3), recharge("x") goes to rechargeByWeChat; with the
        // initial value 0, neither branch runs.
        if (mPayType == 2) {
            rechargeByAliPay(id);
        } else if (mPayType == 3) {
            rechargeByWeChat(id);
        }
    }
}
