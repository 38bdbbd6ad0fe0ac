package cn.ixdania.admobgensdk.admob.listener;

import admsdk.library.ad.IDalletiaAdListener;

import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;

/**
 * Passes the ad client's answer to one information-ad request on to the SDK listener until
 * released.
 */
public class AdmobInformationListener implements IDalletiaAdListener {
    private IADMobGenInformationAdCallBack listener;

    public AdmobInformationListener(IADMobGenInformationAdCallBack listener) {
        this.listener = listener;
    }

    @Override
    public void onAdFailed(int code, String message) {
        if (listener != null) {
            listener.onADFailed(message);
        }
    }

    public void release() {
        listener = null;
    }
}
