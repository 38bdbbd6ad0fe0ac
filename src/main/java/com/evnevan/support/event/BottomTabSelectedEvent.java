/*
 * Event naming the tab to select by its fragment class, held immutably and returned as given.
 */
package com.evnevan.support.event;

/**
 * 选中某个 tab
 */
public class BottomTabSelectedEvent {
    private final Class<?> tabFragmentClass;

    public BottomTabSelectedEvent(Class<?> tabFragmentClass) {
        this.tabFragmentClass = tabFragmentClass;
    }

    public Class<?> getTabFragmentClass() {
        return tabFragmentClass;
    }
}
