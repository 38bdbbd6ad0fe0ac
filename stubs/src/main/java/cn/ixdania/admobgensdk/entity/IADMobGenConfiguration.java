// Stand-in for the ADMobGen ad SDK core: per-platform ids and settings (the real SDK fetches them).
package cn.ixdania.admobgensdk.entity;

import java.util.Map;

public interface IADMobGenConfiguration {
    String getAppId();

    String getAdmobToken();

    String getAdmobKey();

    int getTurn();

    Map<String, Object> getExtData();

    String getSplashId(int index);

    String getBannerId(int index);

    String getNativeId(int index, int type);

    String getDrawVodId(int index);

    IAdvertisingInfo getBanner(int index);

    IAdvertisingInfo getNative(int index, int type);
}
