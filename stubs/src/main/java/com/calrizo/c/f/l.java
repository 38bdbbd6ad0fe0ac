// Stand-in for the Calrizo ad SDK (obfuscated names as its full-screen ad calls them): no ad server here, so every load answers with no fill.
package com.calrizo.c.f;

/** Configuration of one ad position; k() is its numeric id. */
public class l {
    private final String posId;

    public l(String posId) {
        this.posId = posId;
    }

    public int k() {
        try {
            return Integer.parseInt(posId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
