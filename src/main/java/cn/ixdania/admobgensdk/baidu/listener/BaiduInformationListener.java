package cn.ixdania.admobgensdk.baidu.listener;

import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;

import com.baidu.mobad.feeds.b;

/**
 * Passes the Baidu feed loader's answer on to the SDK listener until released.
 */
public class BaiduInformationListener implements b.BaiduNativeNetworkListener {
    private IADMobGenInformationAdCallBack listener;

    public BaiduInformationListener(IADMobGenInformationAdCallBack listener) {
        this.listener = listener;
    }

    @Override
    public void onNativeFail(String reason) {
        if (listener != null) {
            listener.onADFailed(reason);
        }
    }

    public void release() {
        listener = null;
    }
}
