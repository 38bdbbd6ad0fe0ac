/*
 * Starts an Alipay payment. pay reads the order string and the loading flag from the params map,
 * then passes them to a static AsyncTask that runs the SDK PayTask in the background. The SDK's
 * result map comes back on the main thread, and its status decides which callback fires. The task
 * holds the activity only weakly, and destroy cancels it, so AsyncTask then skips onPostExecute
 * and no callback fires.
 */
package com.brisafen.payadapter.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.brisafen.payadapter.support.BasePayManager;
import com.brisafen.payadapter.support.OnPayResultCallback;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * desc: 支付宝支付管理类
 */
public class AliPayManager extends BasePayManager {
    public static final String PAY_KEY_ORDER_INFO = "pay_key_order_info";
    public static final String PAY_KEY_SHOW_LOADING = "pay_key_show_loading";

    private PayAsyncTask mPayAsyncTask;
    private Activity mActivity;

    private String mPayInfo;
    private String isShowLoading = "1";

    public AliPayManager(Context context) {
        super(context);
        // The cast throws ClassCastException unless the context is an Activity, so an application
        // context fails here at construction.
        mActivity = (Activity) context;
    }

    /**
     * 调用方必须传递一个activity，为支付宝提供可操作的activity
     *
     * @param params
     * @param callback
     */
    @Override
    public void pay(Map<String, String> params, OnPayResultCallback callback) {
        mPayInfo = params.get(PAY_KEY_ORDER_INFO);

        // A missing key gives null here; doInBackground still shows the loading view in that case,
        // since only the exact string "0" turns it off.
        isShowLoading = params.get(PAY_KEY_SHOW_LOADING);

        mPayAsyncTask = new PayAsyncTask(mActivity, callback);
        // Each call replaces mPayAsyncTask, so destroy can cancel only the most recently started
        // task.
        mPayAsyncTask.execute(mPayInfo, isShowLoading);
    }


    @Override
    protected boolean checkPayConfig() {
        return false;
    }

    @Override
    public void destroy() {
        super.destroy();

        if (mPayAsyncTask != null) {
            mPayAsyncTask.cancel(true);
        }
    }

    private static class PayAsyncTask extends AsyncTask<String, Void, Map<String, String>> {
        private WeakReference<Activity> mActivityWeakReference;
        private OnPayResultCallback callback;

        public PayAsyncTask(Activity activity, OnPayResultCallback callback) {
            mActivityWeakReference = new WeakReference<>(activity);
            this.callback = callback;
        }

        @Override
        protected Map<String, String> doInBackground(String... strings) {
            Map<String, String> resultMaps = null;

            String payInfo = strings[0];
            boolean isShowLoading = true;
            if (TextUtils.equals("0", strings[1])) {
                isShowLoading = false;
            }

            // If the activity has already been collected, payV2 is skipped and a null map is
            // passed on to onPostExecute.
            if (mActivityWeakReference.get() != null) {
                PayTask payTask = new PayTask(mActivityWeakReference.get());
                resultMaps = payTask.payV2(payInfo, isShowLoading);
            }
            return resultMaps;
        }

        @Override
        protected void onPostExecute(Map<String, String> maps) {
            super.onPostExecute(maps);
            PayResult payResult = new PayResult(maps);

            // 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
            payResult.getResult();// 同步返回需要验证的信息

            // Example: "9000" calls onSuccess, "6001" calls nothing, and any other value, say
            // "4000", calls onFailed with -1 and that same value.
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                callback.onSuccess();
            } else if (!TextUtils.equals("6001", resultStatus)){
                // 6001（用户取消）不回调，其余状态均视为支付失败
                callback.onFailed(-1, resultStatus);
            }
        }
    }
}
