package com.belrivel.adsdk.support.observable;

/**
 * Told by Observable when the ad platforms have been started.
 */
public interface Observer {
    void onChanged();
}
