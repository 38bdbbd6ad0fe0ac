package com.xa.transcode.spider.entity;

/**
 * A book a spider rule found on its site: the title and the address of the book's page.
 */
public class XABook {
    private final String title;
    private final String url;

    public XABook(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
