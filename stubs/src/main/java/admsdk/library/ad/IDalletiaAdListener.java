// Stand-in for the in-house admsdk ad library (obfuscated names as the AdMob adapters call them): no ad server here, so every load answers with no fill.
package admsdk.library.ad;

public interface IDalletiaAdListener {
    void onAdFailed(int code, String message);
}
