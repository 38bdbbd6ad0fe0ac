// Stand-in for the ADMobGen ad SDK core: the banner ad view. loadAd tries each configured
// platform's banner adapter in turn; when none fills, the listener gets onADFailed.
package cn.ixdania.admobgensdk.ad.banner;

import android.app.Activity;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenBannerAdListener;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.common.PlatformQueue;
import cn.ixdania.admobgensdk.entity.IADMobGenBannerAdController;

public class ADMobGenBannerView extends RelativeLayout implements IADMobGenAd {
    private final Activity activity;
    private final int adIndex;
    private final PlatformQueue<IADMobGenBannerAdController> queue =
            new PlatformQueue<>("banner.ADMobGenBannerAdControllerImp");
    private ADMobGenBannerAdListener listener;
    private IADMobGenBannerAdController current;
    private boolean destroyed;
    private boolean showClose;
    private int refreshTime;
    private boolean gdt2;
    private String lastError = "no ad";

    private final ADMobGenBannerAdListener relay = new ADMobGenBannerAdListener() {
        public void onADFailed(String error) {
            lastError = error;
            releaseCurrent();
            loadNext();
        }

        public void onADReceiv() {
            if (listener != null) listener.onADReceiv();
        }

        public void onADExposure() {
            if (listener != null) listener.onADExposure();
        }

        public void onADClick() {
            if (listener != null) listener.onADClick();
        }

        public void onAdClose() {
            if (listener != null) listener.onAdClose();
        }
    };

    public ADMobGenBannerView(Activity activity) {
        this(activity, 0);
    }

    public ADMobGenBannerView(Activity activity, int adIndex) {
        super(activity);
        this.activity = activity;
        this.adIndex = adIndex;
    }

    public void setListener(ADMobGenBannerAdListener listener) {
        this.listener = listener;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    /** Whether a GDT banner uses its 2.0 view. */
    public void setGdt2(boolean gdt2) {
        this.gdt2 = gdt2;
    }

    /** Seconds between banner refreshes. */
    public void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
    }

    public void loadAd() {
        releaseCurrent();
        queue.restart();
        loadNext();
    }

    private void loadNext() {
        if (destroyed) {
            return;
        }
        IADMobGenBannerAdController controller;
        while ((controller = queue.next()) != null) {
            RelativeLayout container = controller.createBannerContainer(this);
            current = controller;
            if (container != null && controller.loadAd(this, ADMobGenSDK.instance().getConfiguration(queue.platform()), relay)) {
                if (container.getParent() == null) {
                    addView(container);
                }
                return;
            }
            releaseCurrent();
        }
        final String error = lastError;
        ADMobGenSDK.instance().post(() -> {
            if (!destroyed && listener != null) {
                listener.onADFailed(error);
            }
        });
    }

    private void releaseCurrent() {
        if (current != null) {
            current.destroyAd();
            current = null;
        }
        removeAllViews();
    }

    public void destroy() {
        destroyed = true;
        releaseCurrent();
        listener = null;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isDestroy() {
        return destroyed;
    }

    public int getAdIndex() {
        return adIndex;
    }

    public int getInformationOrNativeType() {
        return 0;
    }

    public long getExposureDelay() {
        return 0;
    }

    public Object getParam() {
        return this;
    }
}
