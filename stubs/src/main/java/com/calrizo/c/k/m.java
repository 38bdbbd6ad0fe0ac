// Stand-in for the Calrizo ad SDK (obfuscated names as its full-screen ad calls them): no ad server here, so every load answers with no fill.
package com.calrizo.c.k;

import com.calrizo.c.f.l;

/** The position configurations. */
public class m {
    private static final m INSTANCE = new m();

    public static m g() {
        return INSTANCE;
    }

    public l a(String posId) {
        return new l(posId);
    }
}
