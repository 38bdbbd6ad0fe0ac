/*
 * Event describing a change in file selection, in one of two forms: a single file with a remove
 * flag, or a list of files with an all-select flag.
 */
package com.evnevan.support.event;

import com.evnevan.directorybrowser.model.SelFileBean;

import java.util.List;

public class SelFileBrowserEvent {
    SelFileBean selFileBean;
    boolean isRemove;

    boolean isAllSelectIng;
    public List<SelFileBean> selFileBeanList;

    /**
     * Single-file form; isAllSelectIng stays false and selFileBeanList stays null.
     */
    public SelFileBrowserEvent(boolean isRemove,SelFileBean eventSelFile) {
        this.isRemove = isRemove;
        selFileBean = eventSelFile;
    }

    /**
     * List form; isRemove stays false and selFileBean stays null, so the unused fields keep their
     * defaults.
     */
    public SelFileBrowserEvent(boolean isAllSelect,List<SelFileBean> eventSelFile) {
        this.isAllSelectIng = isAllSelect;
        selFileBeanList = eventSelFile;
    }

    public boolean isAllSelectIng() {
        return isAllSelectIng;
    }

    public void setAllSelectIng(boolean allSelectIng) {
        isAllSelectIng = allSelectIng;
    }

    public List<SelFileBean> getSelFileBeanList() {
        return selFileBeanList;
    }

    public void setSelFileBeanList(List<SelFileBean> selFileBeanList) {
        this.selFileBeanList = selFileBeanList;
    }

    public boolean isRemove() {
        return isRemove;
    }

    public void setRemove(boolean remove) {
        isRemove = remove;
    }

    public SelFileBean getSelFileBean() {
        return selFileBean;
    }

    public void setSelFileBean(SelFileBean selFileBean) {
        this.selFileBean = selFileBean;
    }
}
