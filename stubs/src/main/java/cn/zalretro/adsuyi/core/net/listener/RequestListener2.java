// Stand-in for the ADSuyi ad SDK (internals the SDK fragments in src/main call): no ad or report server here.
package cn.zalretro.adsuyi.core.net.listener;

public interface RequestListener2 {
    void onFailed(int code, String message);
}
