/*
 * The label is fixed, and select is the only mutable field. A list can move the mark between
 * entries with setSelect without rebuilding them.
 */
package com.solvetec.reader.support.bean;

/**
 * 听书语速: name 为倍速文字
 */
public class PlaySpeedBean {

    private final String name;
    private boolean select;

    public PlaySpeedBean(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
