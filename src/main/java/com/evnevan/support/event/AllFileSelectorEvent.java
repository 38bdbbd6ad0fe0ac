/*
 * Event carrying one flag: true selects all files, false clears the selection.
 */
package com.evnevan.support.event;

/**
 * 本地导入: 全选或全不选
 */
public class AllFileSelectorEvent {
    private boolean isAll;

    public AllFileSelectorEvent(boolean isAll) {
        this.isAll = isAll;
    }

    public boolean isAll() {
        return isAll;
    }
}
