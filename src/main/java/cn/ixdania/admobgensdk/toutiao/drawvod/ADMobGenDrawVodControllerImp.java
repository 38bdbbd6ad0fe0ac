/*
 * Loads draw-style video feed ads through a TTAdNative created from SdkInitImp's manager. Each
 * loadAd builds a full-screen slot, wraps the caller's listener in a ToutiaoDrawVodListener and
 * keeps it in a list that destroyAd releases.
 */
package cn.ixdania.admobgensdk.toutiao.drawvod;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.drawvod.ADMobGenDrawVod;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenDrawVodListener;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;
import cn.ixdania.admobgensdk.entity.IADMobGenDrawVodController;
import cn.ixdania.admobgensdk.toutiao.SdkInitImp;
import cn.ixdania.admobgensdk.toutiao.b.ToutiaoDrawVodListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

import java.util.ArrayList;
import java.util.List;

public class ADMobGenDrawVodControllerImp implements IADMobGenDrawVodController {

    private TTAdNative adNative;
    /**
     * Every listener handed to the SDK is kept here so destroyAd can release it; destroyAd sets
     * the list to null.
     */
    private List<ToutiaoDrawVodListener> listeners = new ArrayList<>();

    @Override
    public boolean loadAd(int adCount, IADMobGenAd ad, IADMobGenConfiguration configuration, ADMobGenDrawVodListener listener) {

        if ((ad == null) || (ad.isDestroy()) || configuration == null) {
            return false;
        }

        String drawVodID = configuration.getDrawVodId(ad.getAdIndex());

        // The screen size is used as the accepted image size, so images are requested at
        // full-screen dimensions.
        int width = ADMobGenSDK.instance().getScreenWidth(ad.getActivity());
        int height = ADMobGenSDK.instance().getScreenHeight(ad.getActivity());

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(drawVodID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .setAdCount(Math.max(1, adCount))
                .build();

        final boolean isVerScreen;
        final boolean isOnlyVideo;
        // Other ad types load with both flags false.
        if (ad instanceof ADMobGenDrawVod) {
            isVerScreen = ((ADMobGenDrawVod) ad).isVerVideoFullScreen();
            isOnlyVideo = ((ADMobGenDrawVod) ad).isOnlyVideo();
        } else {
            isOnlyVideo = isVerScreen = false;
        }

        // Returns false without calling the listener when the SDK has no app id yet and no manager
        // exists.
        TTAdNative adNative = getAdNative(ad);
        if (adNative == null)
            return false;
        ToutiaoDrawVodListener toutiaoDrawVodListener = new ToutiaoDrawVodListener(ad, isVerScreen, isOnlyVideo, listener);
        adNative.loadDrawFeedAd(adSlot, toutiaoDrawVodListener);
        // After destroyAd the list is null, so listeners from later loads are not tracked or
        // released.
        if (listeners != null)
            listeners.add(toutiaoDrawVodListener);

        return true;
    }

    @Override
    public void destroyAd() {
        try {
            // Dropping the cached instance makes the next getAdNative create a new one.
            adNative = null;
            if (listeners != null) {
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).release();
                }
                listeners.clear();
                listeners = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TTAdNative getAdNative(IADMobGenAd ad) {
        // Created once and reused for later loads until destroyAd clears it.
        if (adNative == null) {
            TTAdManager ttAdManager = SdkInitImp.getAdManager();
            if (ttAdManager != null)
                adNative = ttAdManager.createAdNative(ad.getActivity());
        }
        return adNative;
    }
}
