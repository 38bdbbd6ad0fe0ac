/*
 * Describes one entry of a file picker list: a folder made by the first constructor, or a file
 * made by the second with its type and selection flag. Both keep the File, and its hashCode is the
 * entry's key.
 */
package com.evnevan.directorybrowser.model;

import java.io.File;

/**
 * 本地导入列表的一项: 文件夹, 或带类型(".txt"/".pdf")和选中状态的文件
 */
public class SelFileBean {
    private String type;
    private String fileName;
    private boolean isDirectory;
    /**
     * Only the file constructor sets this, so folder entries start unselected until setSelected
     * changes them.
     */
    private boolean selected;
    private int resId;
    private File file;

    /** 文件夹 */
    public SelFileBean(String fileName, boolean isDirectory, File file, int resId) {
        this.fileName = fileName;
        this.isDirectory = isDirectory;
        this.file = file;
        this.resId = resId;
    }

    /** 文件 */
    public SelFileBean(String type, String fileName, boolean selected, int resId, File file) {
        this.type = type;
        this.fileName = fileName;
        this.selected = selected;
        this.resId = resId;
        this.file = file;
    }

    /** 同一文件得同一个值 */
    public int getKey() {
        // File.hashCode follows the path, so two File objects for the same path give the same key;
        // a null file throws NullPointerException here.
        return file.hashCode();
    }

    public String getType() {
        return type;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getResId() {
        return resId;
    }

    public File getFile() {
        return file;
    }
}
