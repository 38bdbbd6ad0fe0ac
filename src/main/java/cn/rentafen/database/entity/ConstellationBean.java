/*
 * Describes one sign. The name, the date text and both icon ids are fixed when the bean is built.
 * The selected flag is the only field that can change afterwards, and a caller reads it to choose
 * between the normal icon and the selected icon.
 */
package cn.rentafen.database.entity;

/**
 * One of the twelve signs in the constellation grid: its icon, highlighted icon and dates.
 */
public class ConstellationBean {

    private String name;
    private int iconId;
    /**
     * selectedIconId is the icon for the selected state, kept next to the normal icon id.
     */
    private int selectedIconId;
    private String date;
    private boolean selected;

    public ConstellationBean(String name, int iconId, int selectedIconId, String date, boolean selected) {
        this.name = name;
        this.iconId = iconId;
        this.selectedIconId = selectedIconId;
        this.date = date;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public int getIconId() {
        return iconId;
    }

    public int getSelectedIconId() {
        return selectedIconId;
    }

    public String getDate() {
        return date;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * This is the only setter, so a bean's selection can change but nothing else about it can.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
