// Stand-in for the ADMobGen ad SDK core: one loaded information ad.
package cn.ixdania.admobgensdk.ad.information;

import android.view.View;

public interface IADMobGenInformation {
    View getInformationAdView();

    void render();

    void destroy();
}
