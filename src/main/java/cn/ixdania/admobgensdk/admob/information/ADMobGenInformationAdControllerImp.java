/*
 * Loads information-flow ads through an IDalletiaAdClient that is fetched lazily, wrapping each
 * caller callback in an AdmobInformationListener. Each successful loadAd records its listener so
 * that destroyAd can release the client and then each listener in turn. After destroyAd both
 * fields are null, so a later loadAd fetches a new client but no longer records its listener.
 */
package cn.ixdania.admobgensdk.admob.information;

import admsdk.library.ad.IDalletiaAdClient;
import admsdk.library.c.b_2;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.admob.listener.AdmobInformationListener;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdController;
import cn.ixdania.admobgensdk.entity.IAdvertisingInfo;

import java.util.ArrayList;
import java.util.List;

public class ADMobGenInformationAdControllerImp implements IADMobGenInformationAdController {

    private List<AdmobInformationListener> requests = new ArrayList<>();
    private IDalletiaAdClient adClient;

    @Override
    public boolean loadAd(IADMobGenAd adInfo, IADMobGenConfiguration conf, IADMobGenInformationAdCallBack listener) {
        // Returns false before touching the client when the ad is destroyed or any argument is
        // null.
        if (adInfo == null || adInfo.isDestroy() || conf == null || listener == null) {
            return false;
        }

        if (adClient == null) {
            adClient = b_2.a().b();
        }

        IAdvertisingInfo nativeInfo = conf.getNative(adInfo.getAdIndex(), adInfo.getInformationOrNativeType());
        // The reward flag is true only when a native config exists and its reward equals 1. A
        // missing config, or a value such as 0 or 2, loads as non-reward.
        boolean isReward = false;
        if (nativeInfo != null && nativeInfo.getReward() == 1) {
            isReward = true;
        }
        AdmobInformationListener ail = new AdmobInformationListener(listener);
        adClient.loadAd(isReward, "INFORMATION", ail);
        if (requests != null) {
            requests.add(ail);
        }

        return true;
    }

    @Override
    public void destroyAd() {
        // A failure part way through stops the remaining release steps; the catch only prints it
        // and never rethrows to the caller.
        try {
            if (adClient != null) {
                adClient.release();
                adClient = null;
            }

            if (requests != null) {
                for (int i = 0; i < requests.size(); i++) {
                    AdmobInformationListener req = requests.get(i);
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
