/*
 * Adapts the IIdentifierListener callback from com.bun.miitmdid to the nested IdentifierCallback,
 * passing on the support flag and IdSupplier to the callback set most recently.
 */
package com.evromex.callback;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.supplier.IdSupplier;

public class IIdentifierListenerImp implements IIdentifierListener {

    private IdentifierCallback mCallback;

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // Results that arrive before setCallback is called are dropped, not queued.
        if (mCallback !=null ) mCallback.onIdentifierResult(isSupport,supplier);
    }

    public void setCallback(IdentifierCallback callback) {
        mCallback = callback;
    }

    public interface IdentifierCallback {
        void onIdentifierResult(boolean isSupport, IdSupplier supplier);
    }
}
