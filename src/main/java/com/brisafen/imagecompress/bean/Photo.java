/*
 * Pairs an image's fixed source path with an output path that stays null until a compression run
 * sets it.
 */
package com.brisafen.imagecompress.bean;

/**
 * 一张待压缩的图片: 原图路径, 压缩成功后有压缩图路径
 */
public class Photo {

    private final String sourcePath;
    private String compressPath;

    public Photo(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
