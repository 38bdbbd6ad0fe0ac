// Stand-in for the ADMobGen ad SDK core: request of the extended native ad.
package cn.ixdania.admobgensdk.entity;

public class NativeExtRequestParams {
    private final int adType;
    private final int index;
    private final int count;

    public NativeExtRequestParams(int adType, int index, int count) {
        this.adType = adType;
        this.index = index;
        this.count = count;
    }

    public int getAdType() {
        return adType;
    }

    public int getIndex() {
        return index;
    }

    public int getCount() {
        return count;
    }
}
