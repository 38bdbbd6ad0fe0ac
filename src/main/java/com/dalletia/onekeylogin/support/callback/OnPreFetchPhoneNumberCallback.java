/*
 * Result of prefetching the phone number: the number on success, or a code and message on failure.
 */
package com.dalletia.onekeylogin.support.callback;

public interface OnPreFetchPhoneNumberCallback {

    void onPreFetchSuccess(String number);

    void onPreFetchFailed(String code, String msg);
}
