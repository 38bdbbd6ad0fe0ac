// Stand-in for the ADMobGen ad SDK core: loader of information (feed) ads. loadAd tries each
// configured platform's information adapter in turn; when none fills, the listener gets onADFailed.
package cn.ixdania.admobgensdk.ad.information;

import android.app.Activity;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.common.PlatformQueue;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdController;

public class ADMobGenInformation implements IADMobGenAd {
    private Activity activity;
    private final int type;
    private final int adIndex;
    private final PlatformQueue<IADMobGenInformationAdController> queue =
            new PlatformQueue<>("information.ADMobGenInformationAdControllerImp");
    private IADMobGenInformationAdCallBack listener;
    private IADMobGenInformationAdController current;
    private boolean destroyed;
    private boolean showClose;
    private String lastError = "no ad";

    private final IADMobGenInformationAdCallBack relay = new IADMobGenInformationAdCallBack() {
        public void onADFailed(String error) {
            lastError = error;
            releaseCurrent();
            loadNext();
        }

        public void onADReceiv(IADMobGenInformation information) {
            if (listener != null) listener.onADReceiv(information);
        }

        public void onADExposure(IADMobGenInformation information) {
            if (listener != null) listener.onADExposure(information);
        }

        public void onADClick(IADMobGenInformation information) {
            if (listener != null) listener.onADClick(information);
        }

        public void onADClose(IADMobGenInformation information) {
            if (listener != null) listener.onADClose(information);
        }
    };

    public ADMobGenInformation(Activity activity) {
        this(activity, 0, 0);
    }

    public ADMobGenInformation(Activity activity, int type) {
        this(activity, type, 0);
    }

    public ADMobGenInformation(Activity activity, int type, int adIndex) {
        this.activity = activity;
        this.type = type;
        this.adIndex = adIndex;
    }

    public void setListener(IADMobGenInformationAdCallBack listener) {
        this.listener = listener;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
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
        IADMobGenInformationAdController controller;
        while ((controller = queue.next()) != null) {
            current = controller;
            if (controller.loadAd(this, ADMobGenSDK.instance().getConfiguration(queue.platform()), relay)) {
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
    }

    public void destroy() {
        destroyed = true;
        releaseCurrent();
        listener = null;
        activity = null;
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
        return type;
    }

    public long getExposureDelay() {
        return 0;
    }

    public Object getParam() {
        return null;
    }
}
