/*
 * Builds native ad loaders for extended requests, choosing the configuration entry by ad type.
 * Each loader is kept so that destroyAd can release it along with the shared IDalletiaAdClient.
 * loadAd fetches the client lazily, resolves an IAdvertisingInfo and builds a NativeAdLoader with
 * a delay of 0 and the requested count. After destroyAd the request list is null, so loaders
 * created later are not tracked.
 */
package cn.ixdania.admobgensdk.admob.nativead;

import admsdk.library.ad.IDalletiaAdClient;
import admsdk.library.c.b_2;

import cn.ixdania.admobgensdk.ad.listener.ADMobGenExtNativeListener;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenExtNativeAdController;
import cn.ixdania.admobgensdk.entity.IAdvertisingInfo;
import cn.ixdania.admobgensdk.entity.NativeExtRequestParams;

import java.util.ArrayList;
import java.util.List;

public class ADMobGenExtNativeAdControllerImp implements IADMobGenExtNativeAdController {

    private List<NativeAdLoader> requests = new ArrayList<>();
    private IDalletiaAdClient adClient;

    @Override
    public boolean loadAd(NativeExtRequestParams params, IADMobGenConfiguration conf, ADMobGenExtNativeListener listener) {
        if (conf == null || listener == null || params == null) {
            return false;
        }

        if (adClient == null) {
            adClient = b_2.a().b();
        }
        if (adClient == null) {
            adClient = b_2.a().b();
        }

        // Only type 2000 (the native entry at the params index, type 0) and type 1001 (the banner
        // entry at that index) resolve a config. Any other type leaves it null, and loadAd returns
        // false.
        int count = params.getCount();
        IAdvertisingInfo nativeInfo = null;
        if (2000 == params.getAdType()) {
            nativeInfo = conf.getNative(params.getIndex(), 0);
        } else if (1001 == params.getAdType()) {
            nativeInfo = conf.getBanner(params.getIndex());
        }

        if (nativeInfo == null) {
            return false;
        }

        // Every loader receives the same client instance, which destroyAd later releases.
        NativeAdLoader adLoader = new NativeAdLoader(0L, count, params, adClient, listener);
        // Reward is taken straight from the config value, unlike the information controller, which
        // only tests for 1.
        adLoader.setReward(nativeInfo.getReward());
        if (requests != null) {
            requests.add(adLoader);
        }

        return true;
    }

    @Override
    public void destroyAd() {
        // The client is released before the loaders. An exception skips the remaining steps and is
        // only printed.
        try {
            if (adClient != null) {
                adClient.release();
                adClient = null;
            }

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
