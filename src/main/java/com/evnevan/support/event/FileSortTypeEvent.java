/*
 * Event carrying the local-import sort code as a plain int, passed through unchanged.
 */
package com.evnevan.support.event;

/**
 * 本地导入的排序方式: 1 时间, 2 类型, 3 名称
 */
public class FileSortTypeEvent {
    private int type;

    public FileSortTypeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
