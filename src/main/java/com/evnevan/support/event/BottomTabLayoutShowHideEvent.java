/*
 * Event whose single immutable flag is true to show the bottom tab bar and false to hide it.
 */
package com.evnevan.support.event;

/**
 * 底部 tab 栏显示或隐藏
 */
public class BottomTabLayoutShowHideEvent {
    private final boolean show;

    public BottomTabLayoutShowHideEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
