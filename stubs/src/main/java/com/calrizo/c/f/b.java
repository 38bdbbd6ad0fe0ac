// Stand-in for the Calrizo ad SDK (obfuscated names as its full-screen ad calls them): no ad server here, so every load answers with no fill.
package com.calrizo.c.f;

/** Data of one delivered ad: b() its id, c() its key. */
public abstract class b {
    public abstract String b();

    public abstract String c();
}
