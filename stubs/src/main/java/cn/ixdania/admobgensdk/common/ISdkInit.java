// Stand-in for the ADMobGen ad SDK core: the per-platform initialiser the core loads by name.
package cn.ixdania.admobgensdk.common;

import cn.ixdania.admobgensdk.entity.IADMobGenConfiguration;

public interface ISdkInit {
    void beforInit();

    void init(IADMobGenConfiguration configuration);

    String getPlatform();

    String getSdkVersion();
}
