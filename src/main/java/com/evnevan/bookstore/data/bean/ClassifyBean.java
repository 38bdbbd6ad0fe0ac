/*
 * Category holder: id and name have setters, while channel and categoryCover have only getters, so
 * they keep what reflection set or stay null.
 */
package com.evnevan.bookstore.data.bean;


/**
 * 分类
 */
public class ClassifyBean {
    private int id;
    private String name;
    private String channel;
    private String categoryCover;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChannel() {
        return channel;
    }

    public String getCategoryCover() {
        return categoryCover;
    }
}
