// Stand-in for the ADSuyi ad SDK (internals the SDK fragments in src/main call): no ad or report server here.
package cn.zalretro.adsuyi.stat;

import cn.zalretro.adsuyi.core.net.RequestManager2;

import java.util.HashMap;
import java.util.Map;

public class AdReporter {
    public static void report(String event, String adType, int count, String posId, String platform, String platformPosId) {
        Map<String, Object> params = new HashMap<>();
        params.put("adType", adType);
        params.put("count", count);
        params.put("posId", posId);
        params.put("platform", platform);
        params.put("platformPosId", platformPosId);
        RequestManager2.getInstance().request(event, params, null);
    }
}
