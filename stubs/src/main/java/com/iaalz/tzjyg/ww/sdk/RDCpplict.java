// Stand-in for the Quying ad SDK (obfuscated package as the adapters call it): no ad server here, so every load answers with no fill.
package com.iaalz.tzjyg.ww.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class RDCpplict {
    public static void init(Application application, Datas datas, Interfaces.ISDKinitialize callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.initSucceed(new RDSDK(datas)));
    }
}
