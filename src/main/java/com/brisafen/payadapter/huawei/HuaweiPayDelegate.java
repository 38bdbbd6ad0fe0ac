/*
 * Turns a caller's string map into a Huawei PayReq, starts the HMS payment, and translates the
 * asynchronous result into OnPayResultCallback calls. A result counts as success only after its
 * signature checks out against the public key that the held context reads from the app's manifest
 * meta-data. destroy drops that context. Every branch null-checks the callback, so a missing
 * callback silently drops the result.
 */
package com.brisafen.payadapter.huawei;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.brisafen.payadapter.support.OnPayResultCallback;
import com.brisafen.payadapter.support.StringUtils;
import com.brisafen.payadapter.support.utils.ApplicationInfoUtils;

import java.util.Map;

/**
 * desc: 华为支付工具类
 */
class HuaweiPayDelegate {
    public static final String TAG = "HuaweiPayDelegate";
    private Context context;

    public HuaweiPayDelegate(Context context) {
        this.context = context;
    }

    /**
     * Each field is copied from the HuaweiPayManager key of matching meaning; an absent key leaves
     * that field null, and sdkChannel is the only field given a default.
     */
    private PayReq createPayReq(Map<String, String> params) {
        PayReq payReq = new PayReq();
        payReq.productName = params.get(HuaweiPayManager.PAY_KEY_PRODUCT_NAME);
        payReq.productDesc = params.get(HuaweiPayManager.PAY_KEY_PRODUCT_DES);

        payReq.merchantId = params.get(HuaweiPayManager.PAY_KEY_PAY_ID);
        payReq.applicationID = params.get(HuaweiPayManager.PAY_KEY_APPLICATION_ID);

        payReq.amount = params.get(HuaweiPayManager.PAY_KEY_PAY_AMOUNT);
        payReq.requestId = params.get(HuaweiPayManager.PAY_KEY_ORDER_ID);

        //支付结果回调地址
        payReq.url = params.get(HuaweiPayManager.PAY_KEY_URL);

        //国家码
        String countryCode = params.get(HuaweiPayManager.PAY_KEY_COUNTRY);
        payReq.country = countryCode;
        payReq.currency = params.get(HuaweiPayManager.PAY_KEY_CURRENCY);

        // 未传入渠道时默认为1
        String sdkChannel = params.get(HuaweiPayManager.PAY_KEY_SDKCHANNEL);
        // Example: a missing or empty PAY_KEY_SDKCHANNEL gives channel 1, while a value such as
        // "3" goes through StringUtils.stringToInt.
        payReq.sdkChannel = TextUtils.isEmpty(sdkChannel) ?
                1 : StringUtils.stringToInt(sdkChannel);

        payReq.urlVer = params.get(HuaweiPayManager.PAY_KEY_URLVER);

        payReq.merchantName = params.get(HuaweiPayManager.PAY_KEY_MERCHANTNAME);
        String serviceCatalog = params.get(HuaweiPayManager.PAY_KEY_SERVICECATALOG);
        payReq.serviceCatalog = serviceCatalog;

        //商户侧保留信息
        payReq.extReserved = params.get(HuaweiPayManager.PAY_KEY_EXTRESERVED);

        //支付请求签名，由调用方传入
        payReq.sign = params.get(HuaweiPayManager.PAY_KEY_SIGN);

        return payReq;
    }

    public void pay(Map<String, String> params, final OnPayResultCallback callback) {
        PayReq payReq = createPayReq(params);

        //触发华为支付，结果异步通过回调处理
        HMSAgent.Pay.pay(payReq, new PayHandler() {
            @Override
            public void onResult(int retCode, PayResultInfo payInfo) {
                // Both conditions are required: retCode 0 with a null payInfo falls through to the
                // final else and is reported as a failure with code 0.
                if (retCode == 0
                        && payInfo != null) {
                    //支付结果验签，公钥从AndroidManifest的meta-data中读取
                    String pubKey = ApplicationInfoUtils.getApplicationMetaDataValue(context,
                            HuaweiPayManager.META_KEY_HUAWEI_PAY_PUB_KEYS);
                    // No callback fires before this check finishes, so a completed payment whose
                    // signature fails verification reaches onFailed with retCode 0.
                    boolean checkRst = PaySignUtil.checkSign(payInfo, pubKey);
                    Log.e(TAG, "pay: onResult: pay success and checksign=" + checkRst);

                    if (checkRst) {
                        // 验签成功
                        if (null != callback) {
                            callback.onSuccess();
                        }
                    } else {
                        // 验签失败
                        if (null != callback) {
                            callback.onFailed(retCode, "\u9a8c\u8bc1\u5931\u8d25");
                        }
                    }

                } else if (retCode == -1005
                        || retCode == 30002
                        || retCode == 30005) {
                    // 这些返回码直接回调失败，不打印日志
                    if (null != callback) {
                        callback.onFailed(retCode, "\u652f\u4ed8\u5931\u8d25");
                    }
                } else {
                    Log.e(TAG, "pay: onResult: pay fail=" + retCode);
                    if (null != callback) {
                        callback.onFailed(retCode, "\u652f\u4ed8\u5931\u8d25");
                    }
                }
            }
        });
    }

    public void destroy() {
        // Clears the context used for the public-key lookup; HuaweiPayManager.destroy calls this
        // when it releases the delegate.
        context = null;
    }
}
