// Stand-in for the Quying ad SDK (obfuscated package as the adapters call it): no ad server here, so every load answers with no fill.
package com.iaalz.tzjyg.ww.sdk.rds;

public class NativeView extends AdView {
    private final int style;

    public NativeView(int style) {
        this.style = style;
    }

    public void load(int count) {
        noFill();
    }
}
