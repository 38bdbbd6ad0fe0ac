/*
 * Fallback manager, used when no matching pay library is found: pay fails at once through the
 * callback with code 0, and a null callback is ignored.
 */
package com.brisafen.payadapter.nono;

import android.content.Context;

import com.brisafen.payadapter.support.BasePayManager;
import com.brisafen.payadapter.support.OnPayResultCallback;

import java.util.Map;

/**
 * desc: 未引入支付类库，默认空实现，不具备有效功能
 */
public class EmptyPayManager extends BasePayManager {
    public EmptyPayManager(Context context) {
        super(context);
    }

    @Override
    public void pay(Map<String, String> params, OnPayResultCallback callback) {
        if (callback != null) {
            callback.onFailed(0, "");
        }
    }

    @Override
    protected boolean checkPayConfig() {
        return false;
    }
}
