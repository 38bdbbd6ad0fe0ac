// Stand-in for the ADMobGen ad SDK core: information-ad listener with empty bodies to override.
package cn.ixdania.admobgensdk.ad.listener;

import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;

public class SimpleADMobGenInformationAdListener implements IADMobGenInformationAdCallBack {
    @Override
    public void onADReceiv(IADMobGenInformation information) {
    }

    @Override
    public void onADExposure(IADMobGenInformation information) {
    }

    @Override
    public void onADClick(IADMobGenInformation information) {
    }

    @Override
    public void onADClose(IADMobGenInformation information) {
    }

    @Override
    public void onADFailed(String error) {
    }
}
