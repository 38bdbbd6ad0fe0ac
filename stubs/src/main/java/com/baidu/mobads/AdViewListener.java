// Stand-in for the Baidu Mobads ad SDK (obfuscated names as the adapters call them): no ad server here, so every load answers with no fill.
package com.baidu.mobads;

public interface AdViewListener {
    void onAdFailed(String reason);
}
