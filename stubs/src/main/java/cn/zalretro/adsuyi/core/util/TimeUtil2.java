// Stand-in for the ADSuyi ad SDK (internals the SDK fragments in src/main call): no ad or report server here.
package cn.zalretro.adsuyi.core.util;

public class TimeUtil2 {
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
