// Stand-in for the Calrizo ad SDK (obfuscated names as its full-screen ad calls them): no ad server here, so every load answers with no fill.
package com.calrizo.c.a;

import com.calrizo.c.h.a.c_2;

/** The ad request: with no ad server, every request answers with no fill. */
public class a {
    public static final int NO_AD = 40001;

    public static void a(String posId, int count, c_2 callback) {
        callback.fail(NO_AD, "no ad: " + posId);
    }
}
