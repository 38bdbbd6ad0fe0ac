// Stand-in for the Baidu Mobads ad SDK (obfuscated names as the adapters call them): no ad server here, so every load answers with no fill.
package com.baidu.mobad.feeds;

/** Request settings, made by new e.a().a(downloadType).a(). */
public class e {
    private final int downloadType;

    private e(int downloadType) {
        this.downloadType = downloadType;
    }

    public static class a {
        private int downloadType;

        public a a(int downloadType) {
            this.downloadType = downloadType;
            return this;
        }

        public e a() {
            return new e(downloadType);
        }
    }
}
