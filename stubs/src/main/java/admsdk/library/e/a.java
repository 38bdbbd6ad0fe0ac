// Stand-in for the in-house admsdk ad library (obfuscated names as the AdMob adapters call them): no ad server here, so every load answers with no fill.
package admsdk.library.e;

import android.content.Context;

import admsdk.library.ad.IDalletiaImageLoader;

/** The library's settings. */
public class a {
    private static final a INSTANCE = new a();
    private Context context;
    private String appId;
    private IDalletiaImageLoader imageLoader;

    public static a a() {
        return INSTANCE;
    }

    public void a(Context context) {
        this.context = context;
    }

    public void a(Context context, String appId, String token, String backgroundColor, String textColor, int downloadTip,
                  int turn, String key, String launcher, boolean webView, long adMinimumInterval) {
        this.context = context;
        this.appId = appId;
    }

    public void a(IDalletiaImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }
}
