/*
 * Places a Baidu banner view inside a lazily created HFContainer and can attach that container to
 * a host ViewGroup taken from the ad's param. Callers must call createBannerContainer before
 * loadAd, since loadAd returns false while the container is null. destroyAd detaches and drops the
 * container, releases the BaiduBannerListener and clears the banner reference, so a new container
 * must be created before the next load.
 */
package cn.ixdania.admobgensdk.baidu.banner;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.banner.HFContainer;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;
import cn.ixdania.admobgensdk.baidu.listener.BaiduBannerListener;
import cn.ixdania.admobgensdk.entity.IADMobGenBannerAdController;
import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;

import com.baidu.mobads.a_2;

public class ADMobGenBannerAdControllerImp implements IADMobGenBannerAdController {

    private a_2 baiduBannerView;
    private BaiduBannerListener bannerListener;
    private RelativeLayout container;

    @Override
    public RelativeLayout createBannerContainer(IADMobGenAd adInfo) {
        // The container is made once, and repeated calls return the same instance. A null or
        // destroyed ad with no container yet yields null.
        if (adInfo != null && !adInfo.isDestroy() && container == null) {
            container = new HFContainer(adInfo.getActivity());
        }

        return container;
    }

    @Override
    public boolean loadAd(IADMobGenAd adInfo, IADMobGenConfiguration conf, ADMobGenBannerAdListener listener) {
        if (container == null || adInfo == null || adInfo.isDestroy() || conf == null) {
            return false;
        }

        String adId = conf.getBannerId(adInfo.getAdIndex());
        // Each load replaces the listener and view fields, so destroyAd reaches only the latest
        // pair. Earlier views stay in the container until removeAllViews clears them.
        bannerListener = new BaiduBannerListener(listener);
        baiduBannerView = new a_2(adInfo.getActivity(), adId);
        baiduBannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT));
        baiduBannerView.a(bannerListener);
        container.addView(baiduBannerView);
        // The container is removed from any previous parent before being added again, because
        // Android throws when a view that already has a parent is added. Index 0 puts it first in
        // the host's child order.
        if (adInfo.getParam() instanceof ViewGroup) {
            ViewParent currentParent = container.getParent();
            if (currentParent instanceof ViewGroup) {
                ((ViewGroup)currentParent).removeView(container);
            }
            ((ViewGroup)adInfo.getParam()).addView(container, 0);
        }

        return true;
    }

    @Override
    public void destroyAd() {
        try {
            // Views are removed and the container is detached before the listener and the banner
            // view are handled.
            if (container != null) {
                container.removeAllViews();
                ViewParent vp = container.getParent();
                if (vp != null && vp instanceof ViewGroup) {
                    ((ViewGroup)vp).removeView(container);
                }
                container = null;
            }

            if (bannerListener != null) {
                bannerListener.release();
                bannerListener = null;
            }

            if (baiduBannerView != null) {
                baiduBannerView.a();
                baiduBannerView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
