// Stand-in for the Calrizo ad SDK (obfuscated names as its full-screen ad calls them): no ad server here, so every load answers with no fill.
package com.calrizo.b.b;

/** The SDK's settings; f() is the requested video orientation (1 = landscape). */
public class a {
    private static final a INSTANCE = new a();

    public static a c() {
        return INSTANCE;
    }

    public int f() {
        return 0;
    }
}
