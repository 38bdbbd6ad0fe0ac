/*
 * Pairs a chapter count with its display label. Both are final, so an option can't be changed once
 * it is built.
 */
package com.solvetec.reader.support.bean;

/**
 * 缓存章节数的选项: size 为章数, -1 为后面全部章节
 */
public class DownloadBean {

    private final int size;
    private final String name;

    public DownloadBean(int size, String name) {
        this.size = size;
        this.name = name;
    }

    public int getSize() {
        return size;
    }

    public String getName() {
        return name;
    }
}
