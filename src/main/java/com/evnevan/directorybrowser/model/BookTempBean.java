/*
 * Pairs a chapter title with its text; only the title has a getter.
 */
package com.evnevan.directorybrowser.model;

/**
 * 导入时找到的章节标题(及正文)
 */
public class BookTempBean {
    private String title;
    private String content;

    public BookTempBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }
}
