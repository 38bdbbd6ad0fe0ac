// Stand-in for the ADSuyi ad SDK (internals the SDK fragments in src/main call): no ad or report server here.
package cn.zalretro.adsuyi.skip;

/** One load of an ADSuyi position. */
public class AdLoadRequest {
    private final String posId;

    public AdLoadRequest(String posId) {
        this.posId = posId;
    }

    public String getPosId() {
        return posId;
    }
}
