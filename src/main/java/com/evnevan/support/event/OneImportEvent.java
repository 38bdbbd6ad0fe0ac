/*
 * Event object carrying one selected file bean, which can be replaced through its setter after
 * construction.
 */
package com.evnevan.support.event;

import com.evnevan.directorybrowser.model.SelFileBean;

public class OneImportEvent {
    private SelFileBean selFileBean;

    public OneImportEvent(SelFileBean selFileBean) {
        this.selFileBean = selFileBean;
    }

    public SelFileBean getSelFileBean() {
        return selFileBean;
    }

    public void setSelFileBean(SelFileBean selFileBean) {
        this.selFileBean = selFileBean;
    }
}
