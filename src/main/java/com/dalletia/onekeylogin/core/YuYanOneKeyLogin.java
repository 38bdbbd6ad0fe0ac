/*
 * Base class for one-key login SDKs that combines token requests with control of the authorization
 * page. Showing, hiding and finishing the page are each wrapped in an action object and handed to
 * post. Subclasses supply closeAuthPage and the two UI config steps. getLoginToken stores the
 * callback, runs prepare and then requestToken, and turns any exception into notifyFailed with
 * "-207".
 */
package com.dalletia.onekeylogin.core;

import android.content.Context;

import com.dalletia.onekeylogin.support.base.IOneKeyLogin;
import com.dalletia.onekeylogin.support.base.IOneKeyLoginUI;
import com.dalletia.onekeylogin.support.callback.OnOneKeyLoginCallback;
import com.dalletia.onekeylogin.support.callback.OnTokenResultCallback;
import com.dalletia.onekeylogin.support.internal.callback.PreTreatCallback;
import com.dalletia.onekeylogin.support.ui.AuthPageUiConfig;

public abstract class YuYanOneKeyLogin extends BaseOneKeyLoginSdk implements IOneKeyLogin, IOneKeyLoginUI {

    OnOneKeyLoginCallback loginCallback;

    protected YuYanOneKeyLogin(Context context) {
        super(context);
    }

    protected abstract void applyUiConfig(AuthPageUiConfig config);

    protected abstract void applyUiConfigExtras(AuthPageUiConfig config);

    protected final void showAuthPage() {
        post(new ShowAuthPageAction(this));
    }

    protected final void dismissAuthPage() {
        post(new HideAuthPageAction(this));
    }

    protected abstract void closeAuthPage();

    @Override
    public final void finishAuthPage() {
        post(new FinishAuthPageAction(this));
    }

    @Override
    public final void getLoginToken(Context context, int timeout, OnTokenResultCallback callback) {
        try {
            setTokenCallback(timeout, callback);
            prepare();
            requestToken(context, timeout, callback);
        } catch (Exception e) {
            notifyFailed("-207", e.getMessage());
        }
    }

    @Override
    public void initPreTreat(int timeout, PreTreatCallback callback) {
        // callback.onSuccess below runs as soon as preFetchPhoneNumber returns, not when the
        // prefetch result arrives.
        preFetchPhoneNumber(timeout, new PreFetchCallbackAdapter(this, callback));
        // 默认返回成功
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public final void setAuthUIConfig(AuthPageUiConfig config) {
        // The base config is applied first, and the extras are applied on top of it.
        applyUiConfig(config);
        applyUiConfigExtras(config);
    }

    @Override
    protected void setTokenCallback(int timeout, OnTokenResultCallback callback) {
        super.setTokenCallback(timeout, callback);
        this.loginCallback = (OnOneKeyLoginCallback) callback;
    }

    @Override
    @Deprecated
    public final void getLoginToken(int timeout, OnTokenResultCallback callback) {
        getLoginToken(context, timeout, callback);
    }
}
