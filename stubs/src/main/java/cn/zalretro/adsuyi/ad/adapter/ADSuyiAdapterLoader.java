// Stand-in for the ADSuyi ad SDK (internals the SDK fragments in src/main call): no ad or report server here.
package cn.zalretro.adsuyi.ad.adapter;

/** What a platform adapter of the SDK implements to load one kind of ad. */
public interface ADSuyiAdapterLoader<A, L> {
    void loadAd(A ad, ADSuyiAdapterParams params, L listener);

    void onPaused();

    void onResumed();

    void release();
}
