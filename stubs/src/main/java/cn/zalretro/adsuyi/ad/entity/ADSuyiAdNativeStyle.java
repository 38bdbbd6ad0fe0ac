// Stand-in for the ADSuyi ad SDK: no ad server here, so every load answers with no fill.
package cn.zalretro.adsuyi.ad.entity;

public class ADSuyiAdNativeStyle {
    private final int[] padding;
    private float titleSize;
    private float descSize;

    public ADSuyiAdNativeStyle(int padding) {
        this(padding, padding, padding, padding);
    }

    public ADSuyiAdNativeStyle(int left, int top, int right, int bottom) {
        padding = new int[]{left, top, right, bottom};
    }

    public void setTitleSize(float titleSize) { this.titleSize = titleSize; }
    public void setDescSize(float descSize) { this.descSize = descSize; }
}
