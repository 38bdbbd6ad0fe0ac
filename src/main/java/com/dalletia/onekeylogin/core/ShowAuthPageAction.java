package com.dalletia.onekeylogin.core;

/** Tells the login callback that the auth page is shown. */
class ShowAuthPageAction implements Runnable {

    private final YuYanOneKeyLogin login;

    ShowAuthPageAction(YuYanOneKeyLogin login) {
        this.login = login;
    }

    @Override
    public void run() {
        if (login.loginCallback != null) {
            login.loginCallback.onShowAuthPageSuccess();
        }
    }
}
