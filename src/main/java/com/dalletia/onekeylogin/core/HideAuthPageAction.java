package com.dalletia.onekeylogin.core;

/** Closes the auth page the user left and tells the login callback it was cancelled. */
class HideAuthPageAction implements Runnable {

    private final YuYanOneKeyLogin login;

    HideAuthPageAction(YuYanOneKeyLogin login) {
        this.login = login;
    }

    @Override
    public void run() {
        login.closeAuthPage();
        if (login.loginCallback != null) {
            login.loginCallback.onCancel();
        }
    }
}
