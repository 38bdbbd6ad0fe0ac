/*
 * Common base for payment managers: it holds the context, and each subclass must supply pay and a
 * config check.
 */
package com.brisafen.payadapter.support;

import android.content.Context;

import java.util.Map;

/**
 * desc: 支付管理基类
 */
public abstract class BasePayManager {
    public static final String PAY_KEY_ORDER_ID = "pay_key_order_id";

    protected Context mContext;

    public BasePayManager(Context context) {
        mContext = context;

        // Runs inside the superclass constructor, before subclass fields are set, so overrides may
        // rely only on mContext.
        checkPayConfig();
    }

    public abstract void pay(Map<String, String> params, OnPayResultCallback callback);

    protected abstract boolean checkPayConfig();

    public void destroy() {
        // PayHelper treats a null mContext as a destroyed manager and builds a fresh one.
        mContext = null;
    }
}
