/*
 * Immutable menu entry whose name, image resource id and int type are fixed in the constructor and
 * exposed only through getters.
 */
package com.evnevan.main.mine.data.bean;

/**
 * 菜单项: 名称、图标、类型(点击时按类型跳转)
 */
public class MineMenuItem {
    private final String name;
    private final int imgRes;
    private final int type;

    public MineMenuItem(String name, int imgRes, int type) {
        this.name = name;
        this.imgRes = imgRes;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getImgRes() {
        return imgRes;
    }

    public int getType() {
        return type;
    }
}
