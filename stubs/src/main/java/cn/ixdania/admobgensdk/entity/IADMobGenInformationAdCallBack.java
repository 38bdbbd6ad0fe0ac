// Stand-in for the ADMobGen ad SDK core: callback of an information (feed) ad.
package cn.ixdania.admobgensdk.entity;

import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenAdListener;

public interface IADMobGenInformationAdCallBack extends ADMobGenAdListener {
    void onADReceiv(IADMobGenInformation information);

    void onADExposure(IADMobGenInformation information);

    void onADClick(IADMobGenInformation information);

    void onADClose(IADMobGenInformation information);
}
