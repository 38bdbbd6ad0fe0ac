package com.dalletia.onekeylogin.core;

/** Closes the auth page once login is done. */
class FinishAuthPageAction implements Runnable {

    private final YuYanOneKeyLogin login;

    FinishAuthPageAction(YuYanOneKeyLogin login) {
        this.login = login;
    }

    @Override
    public void run() {
        login.closeAuthPage();
    }
}
