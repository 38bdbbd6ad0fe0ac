/*
 * Entry point for Huawei payments. It defines the parameter key names callers fill in and checks
 * that the pay public key is set in the manifest meta-data. It then forwards each payment to a
 * HuaweiPayDelegate built on the same context. pay must be called before destroy, because destroy
 * releases the delegate.
 */
package com.brisafen.payadapter.huawei;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.brisafen.payadapter.support.BasePayManager;
import com.brisafen.payadapter.support.OnPayResultCallback;
import com.brisafen.payadapter.support.PayConfigErrorException;
import com.brisafen.payadapter.support.utils.ApplicationInfoUtils;

import java.util.Map;
import java.util.Objects;

/**
 * desc: 华为支付
 */
public final class HuaweiPayManager extends BasePayManager {
    /**
     * Meta-data name under which the manifest must hold a non-empty public key; both
     * checkPayConfig and the delegate's signature check read it.
     */
    public static final String META_KEY_HUAWEI_PAY_PUB_KEYS = "com.brisafen.pay.huawei.pay_pub_keys";

    public static final String PAY_KEY_APPLICATION_ID = "pay_application_id";
    public static final String PAY_KEY_PAY_ID = "pay_key_pay_id";
    public static final String PAY_KEY_PAY_AMOUNT = "pay_key_pay_amount";

    public static final String PAY_KEY_PRODUCT_NAME = "pay_key_product_name";
    public static final String PAY_KEY_PRODUCT_DES = "pay_key_product_des";

    public static final String PAY_KEY_COUNTRY = "pay_key_country";
    public static final String PAY_KEY_URL = "pay_key_url";
    public static final String PAY_KEY_CURRENCY = "pay_key_currency";
    public static final String PAY_KEY_SDKCHANNEL = "pay_key_sdkchannel";
    public static final String PAY_KEY_URLVER = "pay_key_urlver";
    public static final String PAY_KEY_MERCHANTNAME = "pay_key_merchantname";
    public static final String PAY_KEY_SERVICECATALOG = "pay_key_servicecatalog";
    public static final String PAY_KEY_EXTRESERVED = "PAY_KEY_EXTRESERVED";
    public static final String PAY_KEY_SIGN = "pay_key_sign";

    private HuaweiPayDelegate mHuaweiPayDelegate;

    public HuaweiPayManager(Context context) {
        super(context);

        mHuaweiPayDelegate = new HuaweiPayDelegate(context);
    }

    @Override
    public void pay(Map<String, String> params, OnPayResultCallback callback) {
        // A null callback throws NullPointerException here, before the config check or any request
        // is made.
        Objects.requireNonNull(callback);

        // Re-checked on every call, because the BasePayManager constructor does not use the result
        // of its own call.
        if (!checkPayConfig()) {
            throw new PayConfigErrorException("\u534e\u4e3a\u652f\u4ed8\u516c\u94a5\u672a\u5728AndroidManifest\u4e2d\u914d\u7f6e");
        }

        mHuaweiPayDelegate.pay(params, callback);
    }

    @Override
    public boolean checkPayConfig() {
        Bundle bundle = ApplicationInfoUtils.getApplicationMetaData(mContext);
        String payPubKeys = null;
        if (bundle != null) {
            payPubKeys = bundle.getString(META_KEY_HUAWEI_PAY_PUB_KEYS);
        }
        // Example: a missing meta-data bundle, a missing key and an empty string all give false,
        // so pay throws PayConfigErrorException.
        return !TextUtils.isEmpty(payPubKeys);
    }

    @Override
    public void destroy() {
        super.destroy();

        if (mHuaweiPayDelegate != null) {
            // Setting the field to null makes a second destroy call skip this block.
            mHuaweiPayDelegate.destroy();
            mHuaweiPayDelegate = null;
        }
    }
}
