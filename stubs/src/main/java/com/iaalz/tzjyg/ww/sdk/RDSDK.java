// Stand-in for the Quying ad SDK (obfuscated package as the adapters call it): no ad server here, so every load answers with no fill.
package com.iaalz.tzjyg.ww.sdk;

/** The started SDK. */
public class RDSDK {
    private final Datas datas;

    RDSDK(Datas datas) {
        this.datas = datas;
    }
}
