package cn.ixdania.admobgensdk.baidu.listener;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;

import com.baidu.mobads.AdViewListener;

/**
 * Passes the Baidu banner view's answer on to the SDK listener until released.
 */
public class BaiduBannerListener implements AdViewListener {
    private ADMobGenBannerAdListener listener;

    public BaiduBannerListener(ADMobGenBannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdFailed(String reason) {
        if (listener != null) {
            listener.onADFailed(reason);
        }
    }

    public void release() {
        listener = null;
    }
}
