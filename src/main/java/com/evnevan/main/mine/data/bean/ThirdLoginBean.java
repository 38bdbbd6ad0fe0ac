/*
 * Immutable third-party login option made of an icon resource id, a display name and a Type,
 * either WECHAT or QQ, all fixed in the constructor.
 */
package com.evnevan.main.mine.data.bean;

/**
 * 第三方登录方式: 图标、名称、类型
 */
public class ThirdLoginBean {
    private final int imgId;
    private final String name;
    private final Type type;

    public ThirdLoginBean(int imgId, String name, Type type) {
        this.imgId = imgId;
        this.name = name;
        this.type = type;
    }

    public int getImgId() {
        return imgId;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    public enum Type {
        WECHAT, QQ
    }
}
