/*
 * Builds a new manager for a pay type on each call, falling back to EmptyPayManager for unknown
 * types. Caching is handled by PayHelper, which only calls this after ClassUtils.isLibraryCompile
 * finds the type's library.
 */
package com.brisafen.payadapter.support;

import android.content.Context;

import com.brisafen.payadapter.alipay.AliPayManager;
import com.brisafen.payadapter.huawei.HuaweiPayManager;
import com.brisafen.payadapter.nono.EmptyPayManager;
import com.brisafen.payadapter.wechat.WxPayManager;

/**
 * desc: 支付管理类工厂
 */
public class PayManagerFactory {
    // payType: 1 华为，2 支付宝，3 微信
    public static BasePayManager newPayManager(Context context, int payType) {
        BasePayManager manager;

        switch (payType) {
            case 1:
                manager = new HuaweiPayManager(context);
                break;
            case 2:
                // Requires an Activity context: for type 2, an application context throws
                // ClassCastException inside the AliPayManager constructor.
                manager = new AliPayManager(context);
                break;
            case 3:
                manager = new WxPayManager(context);
                break;
            default:
                manager = new EmptyPayManager(context);
                break;
        }
        return manager;
    }
}
