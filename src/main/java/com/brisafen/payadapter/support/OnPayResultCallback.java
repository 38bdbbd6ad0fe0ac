/*
 * Callback contract that reports a payment's outcome: success, or a failure code with message.
 */
package com.brisafen.payadapter.support;

/**
 * description ：支付回调
 */
public interface OnPayResultCallback {

    void onSuccess();

    void onFailed(int code, String msg);

}
