/*
 * Token callback plus auth page events; YuYanOneKeyLogin requires this type for login token
 * requests.
 */
package com.dalletia.onekeylogin.support.callback;

public abstract class OnOneKeyLoginCallback implements OnTokenResultCallback {

    public abstract void onShowAuthPageSuccess();

    public abstract void onCancel();

}
