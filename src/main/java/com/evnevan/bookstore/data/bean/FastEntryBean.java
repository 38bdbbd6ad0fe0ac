/*
 * Mutable holder for one shortcut: a label, an icon address and an apiUrl. No setter checks its
 * value, so any field may be null or empty.
 */
package com.evnevan.bookstore.data.bean;


/**
 * 书城快捷入口
 */
public class FastEntryBean {
    private String name;
    private String iconUrl;
    private String apiUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

}
