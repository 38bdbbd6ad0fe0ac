/*
 * Pairs a title with an ordered list of SelFileBean entries, and entries can be appended one at a
 * time through addSelFileBean.
 */
package com.evnevan.directorybrowser.model;

import java.util.ArrayList;
import java.util.List;

public class HeaderSelFileBean {
    private String title;
    /**
     * Starts as an empty list, so addSelFileBean works right after the one-argument constructor.
     */
    private List<SelFileBean> selFileBeanList = new ArrayList<>();

    public HeaderSelFileBean(String title) {
        this.title = title;
    }

    /**
     * The list passed in is stored as given, not copied, so later addSelFileBean calls also change
     * the caller's list.
     */
    public HeaderSelFileBean(String title, List<SelFileBean> selFileBeanList) {
        this.title = title;
        this.selFileBeanList = selFileBeanList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SelFileBean> getSelFileBeanList() {
        return selFileBeanList;
    }

    public void setSelFileBeanList(List<SelFileBean> selFileBeanList) {
        this.selFileBeanList = selFileBeanList;
    }

    public void addSelFileBean(SelFileBean selFileBean) {
        selFileBeanList.add(selFileBean);
    }
}
