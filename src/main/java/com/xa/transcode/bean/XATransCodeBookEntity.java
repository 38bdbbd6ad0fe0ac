package com.xa.transcode.bean;

/**
 * A book found by a web search: its name, the address of its page and where the result came from
 * (0 = server ranking, 1 = script ranking, 2 = local rules).
 */
public class XATransCodeBookEntity {
    private final String name;
    private final String url;
    private final int source;

    public XATransCodeBookEntity(String name, String url, int source) {
        this.name = name;
        this.url = url;
        this.source = source;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getSource() {
        return source;
    }
}
