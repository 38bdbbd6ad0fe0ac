/*
 * Starts Baidu feed ad requests for information-flow ads. Each loadAd resolves a native id from
 * the configuration, wraps the caller's callback in a BaiduInformationListener, creates the feed
 * object with that listener and applies settings built from the SDK download tip. The feed object
 * and listener are kept together in a CustomBaiduNative, so destroyAd can release both for every
 * request. After destroyAd the list is null, and later requests are not kept.
 */
package cn.ixdania.admobgensdk.baidu.information;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.baidu.listener.BaiduInformationListener;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdController;

import com.baidu.mobad.feeds.e;

import java.util.ArrayList;
import java.util.List;

public class ADMobGenInformationAdControllerImp implements IADMobGenInformationAdController {

    private List<CustomBaiduNative> nativeAds = new ArrayList<>();

    @Override
    public boolean loadAd(IADMobGenAd adInfo, IADMobGenConfiguration conf, IADMobGenInformationAdCallBack listener) {
        if (adInfo == null || adInfo.isDestroy() || conf == null || listener == null) {
            return false;
        }

        // The id comes from the ad index and the information/native type; no check for a missing
        // id is made here.
        String nativeId = conf.getNativeId(adInfo.getAdIndex(), adInfo.getInformationOrNativeType());
        BaiduInformationListener ail = new BaiduInformationListener(listener);
        com.baidu.mobad.feeds.b baiduNative = new com.baidu.mobad.feeds.b(adInfo.getActivity(), nativeId, ail);
        baiduNative.a(buildAdSettings());

        if (nativeAds != null) {
            nativeAds.add(new CustomBaiduNative(baiduNative, ail));
        }

        return true;
    }

    // Maps the SDK's download tip setting to the download type passed to the feed settings
    private e buildAdSettings() {
        // Worked mapping: a tip of 0 gives 3, a tip of 1 gives 2, and any other value, such as 2,
        // keeps the default of 1.
        int downloadType = 1;
        switch (ADMobGenSDK.instance().getDownLoadTip()) {
            case 0:
                downloadType = 3;
                break;
            case 1:
                downloadType = 2;
                break;
        }

        return new e.a()
                .a(downloadType)
                .a();
    }

    @Override
    public void destroyAd() {
        try {
            // Null entries are skipped. The list is emptied and set to null, so a second destroyAd
            // does nothing.
            if (nativeAds != null) {
                for (int i = 0; i < nativeAds.size(); i++) {
                    CustomBaiduNative req = nativeAds.get(i);
                    if (req != null) {
                        req.release();
                    }
                }
                nativeAds.clear();
                nativeAds = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs one feed object with the listener it was created with, so that the two are released as
     * a unit.
     */
    private static class CustomBaiduNative {

        private com.baidu.mobad.feeds.b baiduNative;
        private BaiduInformationListener listener;

        public CustomBaiduNative(com.baidu.mobad.feeds.b baiduNative, BaiduInformationListener listener) {
            this.baiduNative = baiduNative;
            this.listener = listener;
        }

        public void setBaiduNative(com.baidu.mobad.feeds.b baiduNative) {
            this.baiduNative = baiduNative;
        }

        public void setListener(BaiduInformationListener listener) {
            this.listener = listener;
        }

        public com.baidu.mobad.feeds.b getBaiduNative() {
            return baiduNative;
        }

        public BaiduInformationListener getListener() {
            return listener;
        }

        /**
         * Releases the listener before the feed object and nulls each field, so a second call does
         * nothing.
         */
        public void release() {
            if (listener != null) {
                listener.release();
                listener = null;
            }

            if (baiduNative != null) {
                baiduNative.a();
                baiduNative = null;
            }
        }
    }
}
