// Stand-in for the ADSuyi ad SDK (internals the SDK fragments in src/main call): no ad or report server here.
package cn.zalretro.adsuyi.core.init;

import cn.zalretro.adsuyi.skip.AdLoadRequest;

/** A load waiting for the SDK to finish starting; complete() hands its arguments back. */
public abstract class InitCallback {
    private final AdLoadRequest request;
    private final String group;
    private final int limit;

    public InitCallback(AdLoadRequest request, String group, int limit) {
        this.request = request;
        this.group = group;
        this.limit = limit;
    }

    public void complete() {
        onInitComplete(request, group, limit);
    }

    public abstract void onInitComplete(AdLoadRequest request, String group, int limit);
}
