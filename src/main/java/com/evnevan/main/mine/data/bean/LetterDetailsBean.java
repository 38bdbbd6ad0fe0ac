/*
 * Holds one message's title, content and two URLs, outUrl and inUrl, as mutable fields; each
 * string stays null until set, so callers must handle a null in any of them.
 */
package com.evnevan.main.mine.data.bean;


/**
 * 消息详情
 */
public class LetterDetailsBean {
    private String title;
    private String content;
    private String outUrl;
    private String inUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOutUrl() {
        return outUrl;
    }

    public void setOutUrl(String outUrl) {
        this.outUrl = outUrl;
    }

    public String getInUrl() {
        return inUrl;
    }

    public void setInUrl(String inUrl) {
        this.inUrl = inUrl;
    }

}
