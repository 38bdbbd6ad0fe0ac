// Stand-in for the in-house admsdk ad library (obfuscated names as the AdMob adapters call them): no ad server here, so every load answers with no fill.
package admsdk.library.c;

import android.os.Handler;
import android.os.Looper;

import admsdk.library.ad.IDalletiaAdClient;
import admsdk.library.ad.IDalletiaAdListener;

/** Hands out ad clients. */
public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }

    public IDalletiaAdClient b() {
        return new IDalletiaAdClient() {
            private boolean released;

            public void loadAd(boolean reward, String adType, IDalletiaAdListener listener) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (!released) {
                        listener.onAdFailed(-1, "no ad: " + adType);
                    }
                });
            }

            public void release() {
                released = true;
            }
        };
    }
}
