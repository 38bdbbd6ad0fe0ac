// Stand-in for the ADMobGen ad SDK core: the splash ad view. loadAd tries each configured
// platform's splash adapter in turn; when none fills, the listener gets onADFailed.
package cn.ixdania.admobgensdk.ad.splash;

import android.app.Activity;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenSplashAdListener;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.common.PlatformQueue;
import cn.ixdania.admobgensdk.entity.IADMobGenSplashAdController;

public class ADMobGenSplashView extends RelativeLayout implements IADMobGenAd {
    private final Activity activity;
    private final double heightRatio;
    private final int adIndex;
    private final PlatformQueue<IADMobGenSplashAdController> queue =
            new PlatformQueue<>("splash.ADMobGenSplashAdControllerImp");
    private ADMobGenSplashAdListener listener;
    private IADMobGenSplashAdController current;
    private boolean destroyed;
    private String lastError = "no ad";

    private final ADMobGenSplashAdListener relay = new ADMobGenSplashAdListener() {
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

    public ADMobGenSplashView(Activity activity, double heightRatio) {
        this(activity, heightRatio, 0);
    }

    public ADMobGenSplashView(Activity activity, int adId, int adIndex) {
        this(activity, -1.0, adIndex);
    }

    private ADMobGenSplashView(Activity activity, double heightRatio, int adIndex) {
        super(activity);
        this.activity = activity;
        this.heightRatio = heightRatio;
        this.adIndex = adIndex;
    }

    public void setListener(ADMobGenSplashAdListener listener) {
        this.listener = listener;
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
        IADMobGenSplashAdController controller;
        while ((controller = queue.next()) != null) {
            RelativeLayout container = controller.createSplashContainer(this);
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

    /** Time in ms a platform may take to fill. */
    public long getTimeout() {
        return 5000;
    }

    public double getHeightRatio() {
        return heightRatio;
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
