/*
 * Holds, in final fields, one slot's size in pixels, its container paddings and its title and
 * description text sizes. Nothing can change after construction, so one instance can be shared
 * safely between reads. The class only stores and returns values and checks none of them.
 */
package com.belrivel.adsdk.adsuyi.information;

/**
 * Size and style of the AdSuyi information ad at one slot index. A container padding of -1 means
 * the four single paddings apply.
 */
public class AdSuyiInfomationItemConfig {
    private final int widthPixels;
    private final int heightPixels;
    private final int containerPadding;
    private final int containerPaddingLeft;
    private final int containerPaddingTop;
    private final int containerPaddingRight;
    private final int containerPaddingBottom;
    private final float titleSize;
    private final float decSize;

    /**
     * The nine arguments are positional: seven ints followed by two floats. Swapping two paddings
     * or the width and height still compiles, so callers must keep this exact order.
     */
    public AdSuyiInfomationItemConfig(int widthPixels, int heightPixels, int containerPadding,
                                      int containerPaddingLeft, int containerPaddingTop, int containerPaddingRight,
                                      int containerPaddingBottom, float titleSize, float decSize) {
        this.widthPixels = widthPixels;
        this.heightPixels = heightPixels;
        this.containerPadding = containerPadding;
        this.containerPaddingLeft = containerPaddingLeft;
        this.containerPaddingTop = containerPaddingTop;
        this.containerPaddingRight = containerPaddingRight;
        this.containerPaddingBottom = containerPaddingBottom;
        this.titleSize = titleSize;
        this.decSize = decSize;
    }

    public int getWidthPixels() { return widthPixels; }
    public int getHeightPixels() { return heightPixels; }
    public int getContainerPadding() { return containerPadding; }
    public int getContainerPaddingLeft() { return containerPaddingLeft; }
    public int getContainerPaddingTop() { return containerPaddingTop; }
    public int getContainerPaddingRight() { return containerPaddingRight; }
    public int getContainerPaddingBottom() { return containerPaddingBottom; }
    public float getTitleSize() { return titleSize; }
    public float getDecSize() { return decSize; }
}
