package cn.ixdania.admobgensdk.admob.nativead;

import admsdk.library.ad.IDalletiaAdClient;
import admsdk.library.ad.IDalletiaAdListener;

import android.os.Handler;
import android.os.Looper;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenAdListener;
import cn.ixdania.admobgensdk.entity.NativeExtRequestParams;

/**
 * One native-ad request on the shared client. The request starts on the main thread after the
 * controller has set the reward, and its answer goes to the SDK listener until released.
 */
public class NativeAdLoader implements IDalletiaAdListener {
    private final long exposureDelay;
    private final int countOrWidth;
    private final NativeExtRequestParams params;
    private IDalletiaAdClient adClient;
    private ADMobGenAdListener listener;
    private int reward;

    public NativeAdLoader(long exposureDelay, int countOrWidth, NativeExtRequestParams params,
                          IDalletiaAdClient adClient, ADMobGenAdListener listener) {
        this.exposureDelay = exposureDelay;
        this.countOrWidth = countOrWidth;
        this.params = params;
        this.adClient = adClient;
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(this::load);
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    private void load() {
        if (adClient != null) {
            adClient.loadAd(reward == 1, "NATIVE", this);
        }
    }

    @Override
    public void onAdFailed(int code, String message) {
        if (listener != null) {
            listener.onADFailed(message);
        }
    }

    public void release() {
        adClient = null;
        listener = null;
    }
}
