/*
 * An immutable pair of an animation code and its label. Nothing checks that type is one of the
 * listed codes.
 */
package com.solvetec.reader.support.bean;

/**
 * 翻页动画: type 1 仿真, 2 左右, 4 覆盖, 0 无动画
 */
public class TurnPageAnim {

    private final int type;
    private final String name;

    public TurnPageAnim(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
