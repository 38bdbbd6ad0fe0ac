/*
 * Named int-typed menu entry whose name and type are fixed after construction; the two-argument
 * constructor starts it unselected.
 */
package com.evnevan.support.dropdown;

/**
 * 下拉菜单项: 名称, 类型(菜单内的取值) 和是否选中
 */
public class DropDownItem {
    private String name;
    private int type;
    /**
     * Setting it leaves other items untouched, so whoever holds the list must keep a single
     * selection.
     */
    private boolean selected;

    public DropDownItem(String name, int type) {
        this(name, type, false);
    }

    public DropDownItem(String name, int type, boolean selected) {
        this.name = name;
        this.type = type;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
