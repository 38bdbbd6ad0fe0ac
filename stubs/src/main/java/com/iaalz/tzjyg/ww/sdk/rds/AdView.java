// Stand-in for the Quying ad SDK (obfuscated package as the adapters call it): no ad server here, so every load answers with no fill.
package com.iaalz.tzjyg.ww.sdk.rds;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.iaalz.tzjyg.ww.sdk.Interfaces.RDInterface;

/** What the banner, splash and native loaders share: load answers onError (no fill). */
abstract class AdView {
    private RDInterface listener;

    public void setInterface(Activity activity, RDInterface listener) {
        this.listener = listener;
    }

    void noFill() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onError("no ad");
        });
    }
}
