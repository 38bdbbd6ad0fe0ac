// Stand-in for the Calrizo ad SDK (obfuscated names as its full-screen ad calls them): no ad server here, so every load answers with no fill.
package com.calrizo.c.h.a;

import android.os.Handler;

/** Callback of an ad request, run on the given handler. */
public abstract class c_2 {
    private final Handler handler;

    public c_2(Handler handler) {
        this.handler = handler;
    }

    public void fail(int errorCode, String message) {
        handler.post(() -> a(errorCode, message));
    }

    protected abstract void a(com.calrizo.c.f.b adData);

    protected abstract void a(int errorCode, String message);
}
