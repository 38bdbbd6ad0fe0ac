/*
 * Creates one NativeAdLoader per loadAd call for standard native ads, using the ad's exposure
 * delay and the requested width in dp, and tracks the loaders for destroyAd. The IDalletiaAdClient
 * is fetched lazily and shared by all loaders until destroyAd releases and clears it.
 */
package cn.ixdania.admobgensdk.admob.nativead;

import admsdk.library.ad.IDalletiaAdClient;
import admsdk.library.c.b_2;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeListener;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeAdController;
import cn.ixdania.admobgensdk.entity.IAdvertisingInfo;

import java.util.ArrayList;
import java.util.List;

public class ADMobGenNativeAdControllerImp implements IADMobGenNativeAdController {


    private List<NativeAdLoader> requests = new ArrayList<>();
    private IDalletiaAdClient adClient;

    @Override
    public boolean loadAd(int widthDp, IADMobGenAd adInfo, IADMobGenConfiguration conf, ADMobGenNativeListener listener) {
        if (adInfo == null || adInfo.isDestroy() || conf == null || listener == null) {
            return false;
        }

        if (adClient == null) {
            adClient = b_2.a().b();
        }

        // Unlike the extended controller, a missing native config does not fail the load. The
        // loader is built first, and its reward falls back to 0.
        NativeAdLoader adLoader = new NativeAdLoader(adInfo.getExposureDelay(), widthDp, null, adClient, listener);
        IAdvertisingInfo nativeInfo = conf.getNative(adInfo.getAdIndex(), adInfo.getInformationOrNativeType());
        adLoader.setReward(null != nativeInfo ? nativeInfo.getReward() : 0);
        if (requests != null) {
            requests.add(adLoader);
        }

        return true;
    }

    @Override
    public void destroyAd() {
        try {
            if (adClient != null) {
                adClient.release();
                adClient = null;
            }

            // The list becomes null after teardown, so loaders created by later loadAd calls are
            // not released here.
            if (requests != null) {
                for (int i = 0; i < requests.size(); i++) {
                    NativeAdLoader req = requests.get(i);
                    req.release();
                }
                requests.clear();
                requests = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
