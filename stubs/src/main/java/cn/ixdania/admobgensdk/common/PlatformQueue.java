// Stand-in for the ADMobGen ad SDK core: walks the configured platforms that have an adapter of one kind.
package cn.ixdania.admobgensdk.common;

public class PlatformQueue<C> {
    private final String className;
    private int next;
    private String platform;

    public PlatformQueue(String className) {
        this.className = className;
    }

    /** The next platform's adapter, or null when none is left. */
    public C next() {
        String[] platforms = ADMobGenSDK.instance().getPlatforms();
        while (next < platforms.length) {
            platform = platforms[next++];
            C adapter = ADMobGenSDK.instance().newAdapter(platform, className);
            if (adapter != null) {
                return adapter;
            }
        }
        return null;
    }

    public String platform() {
        return platform;
    }

    public void restart() {
        next = 0;
    }
}
