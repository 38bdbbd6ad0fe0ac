// Stand-in for the Quying ad SDK (obfuscated package as the adapters call it): no ad server here, so every load answers with no fill.
package com.iaalz.tzjyg.ww.sdk.rds;

public class SplashView extends AdView {
    public void load() {
        noFill();
    }

    /** Shows a loaded ad; none loads here. */
    public void show() {
    }
}
