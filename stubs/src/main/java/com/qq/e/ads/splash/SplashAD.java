// Stand-in for the Tencent GDT (YLH) ad SDK: no ad server here, so every load answers with no fill.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public void fetchAndShowIn(ViewGroup container) {
        AdError.postNoAd(posId, listener::onNoAD);
    }
}
