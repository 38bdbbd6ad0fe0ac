/*
 * Carries only the chosen count. The field is final and has no setter.
 */
package com.solvetec.reader.support.bean;

/**
 * 选中缓存章节数后发给章节列表的事件
 */
public class DownloadEvent {

    private final int size;

    public DownloadEvent(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
