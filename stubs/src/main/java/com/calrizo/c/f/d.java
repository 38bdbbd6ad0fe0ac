// Stand-in for the Calrizo ad SDK (obfuscated names as its full-screen ad calls them): no ad server here, so every load answers with no fill.
package com.calrizo.c.f;

/** Request parameters; c() is the number of ads asked for. */
public class d {
    private final int count;

    public d(int count) {
        this.count = count;
    }

    public int c() {
        return count;
    }
}
