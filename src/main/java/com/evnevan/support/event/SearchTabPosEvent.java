/*
 * Immutable event carrying the index of the search tab to switch to.
 */
package com.evnevan.support.event;

/**
 * 切换到第 pos 个搜索 tab
 */
public class SearchTabPosEvent {
    private final int pos;

    public SearchTabPosEvent(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }
}
