// Stand-in for the ADMobGen ad SDK core: an ad request as the platform adapters see it.
package cn.ixdania.admobgensdk.ad;

import android.app.Activity;

public interface IADMobGenAd {
    Activity getActivity();

    boolean isDestroy();

    int getAdIndex();

    int getInformationOrNativeType();

    long getExposureDelay();

    Object getParam();
}
