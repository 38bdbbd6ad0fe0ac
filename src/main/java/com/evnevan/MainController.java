/*
 * Fetches a rule flag from the server and hands it to an IRuleImp callback. getRuleData sends the
 * request through requestRuleData and retries on failure while the network is up. On success or
 * final failure it reports only if isRet finds the callback set and the activity still alive.
 */
package com.evnevan;

import android.app.Activity;

import com.evnevan.support.net.BookApi;
import com.brisafen.support.net.RetrofitApi;
import com.brisafen.support.rxjava.RxHelper;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.NetworkUtils;

import io.reactivex.disposables.Disposable;

public class MainController {
    private Activity mActivity;
    private IRuleImp iRuleImp;

    public MainController(Activity activity, IRuleImp iRuleImp) {
        mActivity = activity;
        this.iRuleImp = iRuleImp;
    }

    /**
     * 获取规则数据，限制网络请求次数
     */
    private int requestCount = 1;
    private boolean isNetworkErrorRequest;

    public void getRuleData() {
        requestRuleData(new RxObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) {
                if (isRet()) {
                    // A null payload counts as true.
                    iRuleImp.getRuleFlag(data == null || data.booleanValue());
                }
            }

            @Override
            public void onError(String errorMsg) {
                //网络可用时最多请求三次，仍失败则回调false
                if ((NetworkUtils.isAvailable() && requestCount < 3)) {
                    // With requestCount starting at 1, the first call makes at most three
                    // requests; the counter is never reset, so later calls on this instance get no
                    // retries.
                    requestCount++;
                    getRuleData();
                } else {
                    if (!NetworkUtils.isAvailable()) {
                        isNetworkErrorRequest = true;
                    }
                    if (isRet()) {
                        iRuleImp.getRuleFlag(false);
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }


    private boolean isRet() {
        // Keeps results from being delivered to a missing callback or to a finishing or destroyed
        // activity.
        if (iRuleImp == null || mActivity == null || mActivity.isFinishing()||mActivity.isDestroyed()) {
            return false;
        }
        return true;
    }


    /**
     * 获取真实规则
     */
    public void requestRuleData(RxObserver<Boolean> rxObserver) {
        // RxHelper.handleResult2 unwraps the Boolean payload before the observer's onSuccess or
        // onError runs.
        RetrofitApi.getServiceApi(BookApi.class).getRealRule(6)
                .compose(RxHelper.<Boolean>handleResult2(Boolean.class))
                .subscribe(rxObserver);
    }
}
