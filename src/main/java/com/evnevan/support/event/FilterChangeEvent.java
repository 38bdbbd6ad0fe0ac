/*
 * Carries a finish flag string and a sub-classify id together as one mutable event object, built
 * through the constructor and read or changed through paired getters and setters.
 */
package com.evnevan.support.event;

public class FilterChangeEvent {

    private String isFinish;
    private Integer subClassifyId;

    public FilterChangeEvent(String isFinish, Integer subClassifyId) {
        this.isFinish = isFinish;
        this.subClassifyId = subClassifyId;
    }

    public String getFinish() {
        return isFinish;
    }

    public void setFinish(String finish) {
        isFinish = finish;
    }

    public Integer getSubClassifyId() {
        return subClassifyId;
    }

    public void setSubClassifyId(Integer subClassifyId) {
        this.subClassifyId = subClassifyId;
    }
}
