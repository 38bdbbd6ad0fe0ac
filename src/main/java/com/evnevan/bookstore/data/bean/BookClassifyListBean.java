/*
 * Wraps one classify list; the getter returns the stored list itself, which is null until set.
 */
package com.evnevan.bookstore.data.bean;

import java.util.List;

/**
 * 分类列表
 */
public class BookClassifyListBean {
    private List<ClassifyListBean> classifyList;

    public List<ClassifyListBean> getClassifyList() {
        return classifyList;
    }

    public void setClassifyList(List<ClassifyListBean> classifyList) {
        this.classifyList = classifyList;
    }

}
