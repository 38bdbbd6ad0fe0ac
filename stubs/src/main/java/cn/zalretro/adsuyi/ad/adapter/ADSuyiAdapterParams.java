// Stand-in for the ADSuyi ad SDK (internals the SDK fragments in src/main call): no ad or report server here.
package cn.zalretro.adsuyi.ad.adapter;

import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;

public class ADSuyiAdapterParams {
    private final String platform;
    private final ADSuyiPlatformPosId platformPosId;

    public ADSuyiAdapterParams(String platform, ADSuyiPlatformPosId platformPosId) {
        this.platform = platform;
        this.platformPosId = platformPosId;
    }

    public String getPlatform() {
        return platform;
    }

    public ADSuyiPlatformPosId getPlatformPosId() {
        return platformPosId;
    }
}
