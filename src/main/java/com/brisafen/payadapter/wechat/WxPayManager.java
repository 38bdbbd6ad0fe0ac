/*
 * Starts a WeChat payment by turning a map of order fields into a PayReq and sending it through
 * the IWXAPI obtained from WxManager. Each pay call first re-reads the app id from the
 * application's manifest meta-data. Only when that id is non-empty is the callback stored and the
 * request sent; otherwise PayConfigErrorException is thrown. pay only stores the callback and
 * never invokes it; it is exposed through getOnPayResultCallback.
 */
package com.brisafen.payadapter.wechat;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.brisafen.payadapter.support.BasePayManager;
import com.brisafen.payadapter.support.OnPayResultCallback;
import com.brisafen.payadapter.support.PayConfigErrorException;
import com.brisafen.payadapter.support.utils.ApplicationInfoUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Map;

/**
 * @描述: 微信支付管理类
 */

public class WxPayManager extends BasePayManager {

    public static final String META_KEY_WEHCAT_PAY_APP_ID = "com.brisafen.pay.wechat.appid";
    public static final String KEY_APP_ID = "key_app_id";
    public static final String KEY_PARTNER_ID = "key_partner_id";
    public static final String KEY_PREPAYID = "key_prepayid";
    public static final String KEY_NONCESTR = "key_nonceStr";
    public static final String KEY_TIMESTAMP = "key_timestamp";
    public static final String KEY_SIGN = "key_sign";
    public static final String KEY_EXTDATA = "key_extData";


    private IWXAPI api;

    /**
     * Holds the callback from the latest pay call that passed the config check; each such call
     * replaces it, and it stays null until one does.
     */
    private OnPayResultCallback mOnPayResultCallback;


    public WxPayManager(Context context) {
        super(context);
        api = WxManager.getWXApi(context);
    }

    public OnPayResultCallback getOnPayResultCallback() {
        return mOnPayResultCallback;
    }

    @Override
    public void pay(Map<String, String> payParams, OnPayResultCallback callback) {
        if (checkPayConfig()) {
            mOnPayResultCallback = callback;
            PayReq payReq = new PayReq();
            // Each field is copied from payParams by its KEY_ constant; a key missing from the map
            // leaves that PayReq field null.
            payReq.appId = payParams.get(KEY_APP_ID);
            payReq.partnerId = payParams.get(KEY_PARTNER_ID);
            payReq.prepayId = payParams.get(KEY_PREPAYID);
            payReq.nonceStr = payParams.get(KEY_NONCESTR);
            payReq.timeStamp = payParams.get(KEY_TIMESTAMP);
            // The package value is the fixed string "Sign=WXPay", not a value taken from
            // payParams.
            payReq.packageValue = "Sign=WXPay";
            payReq.sign = payParams.get(KEY_SIGN);
            payReq.extData = payParams.get(KEY_EXTDATA);
            api.sendReq(payReq);
        } else {
            throw new PayConfigErrorException("微信支付AppId未配置");
        }
    }

    @Override
    protected boolean checkPayConfig() {
        Bundle bundle = ApplicationInfoUtils.getApplicationMetaData(mContext);
        if (bundle != null) {
            String appId = bundle.getString(META_KEY_WEHCAT_PAY_APP_ID);
            // The id is copied into WxManager.APP_ID before the emptiness test, so even a null or
            // empty value overwrites it.
            WxManager.APP_ID = appId;
            return !TextUtils.isEmpty(appId);
        } else {
            return false;
        }
    }
}
