// Stand-in for the ADSuyi ad SDK (internals the SDK fragments in src/main call): no ad or report server here.
package cn.zalretro.adsuyi.skip;

/** Runs loads of ADSuyi positions; with no ad server, nothing is loaded. */
public class AdLoadManager {
    public void doAdLoad(AdLoadRequest request, String group, int limit) {
    }
}
