/*
 * Immutable event holding what a web-search result view needs: a URL format, the enName string, a
 * numeric type, the keyword and whether to reload. All five values are set once in the constructor
 * and are only read through getters.
 */
package com.evnevan.support.event;

/**
 * 网页搜索结果显示
 */
public class WebSearchVisibleEvent {
    private final String urlFormat;
    private final String enName;
    private final int type;
    private final String keyword;
    private final boolean shouldUpdate;

    public WebSearchVisibleEvent(String urlFormat, String enName, int type, String keyword, boolean shouldUpdate) {
        this.urlFormat = urlFormat;
        this.enName = enName;
        this.type = type;
        this.keyword = keyword;
        this.shouldUpdate = shouldUpdate;
    }

    public String getUrlFormat() {
        return urlFormat;
    }

    public String getEnName() {
        return enName;
    }

    public int getType() {
        return type;
    }

    public String getKeyword() {
        return keyword;
    }

    public boolean isShouldUpdate() {
        return shouldUpdate;
    }
}
