/*
 * Name and voice number are fixed at construction, and only the select flag changes. Nothing here
 * keeps a single entry selected, so a caller must clear the others itself.
 */
package com.solvetec.reader.support.bean;

/**
 * 听书音色: type 为 TTS 的音色编号
 */
public class PlayTypeBean {

    private final String name;
    private final int type;
    private boolean select;

    public PlayTypeBean(String name, int type, boolean select) {
        this.name = name;
        this.type = type;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
