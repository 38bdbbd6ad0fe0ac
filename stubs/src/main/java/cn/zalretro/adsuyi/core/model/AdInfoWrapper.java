// Stand-in for the ADSuyi ad SDK (internals the SDK fragments in src/main call): no ad or report server here.
package cn.zalretro.adsuyi.core.model;

/** State the SDK keeps for one delivered ad. */
public class AdInfoWrapper {
    private boolean closed;

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }
}
