/*
 * Handles the result of a phone-number pre-fetch by writing it to the debug log under the
 * OneKeyLogin tag; neither outcome calls anything else. Success logs only the simple class name of
 * the login object, not the number.
 */
package com.dalletia.onekeylogin.core;

import com.dalletia.onekeylogin.support.Logger;
import com.dalletia.onekeylogin.support.callback.OnPreFetchPhoneNumberCallback;
import com.dalletia.onekeylogin.support.internal.callback.PreTreatCallback;

/** Logs the number pre-fetch of initPreTreat, which reports success to its callback itself. */
class PreFetchCallbackAdapter implements OnPreFetchPhoneNumberCallback {

    private final YuYanOneKeyLogin login;

    PreFetchCallbackAdapter(YuYanOneKeyLogin login, PreTreatCallback callback) {
        this.login = login;
    }

    @Override
    public void onPreFetchSuccess(String number) {
        Logger.log("OneKeyLogin", "pre-fetch success " + login.getClass().getSimpleName());
    }

    @Override
    public void onPreFetchFailed(String code, String msg) {
        Logger.log("OneKeyLogin", "pre-fetch failed " + code + " " + msg);
    }
}
