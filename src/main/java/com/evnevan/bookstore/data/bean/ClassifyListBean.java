/*
 * Pairs one first-level category with its second-level categories, read by Gson from the
 * levelOneCategory and levelTwoCategory keys.
 */
package com.evnevan.bookstore.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClassifyListBean {
    @SerializedName("levelOneCategory")
    private ClassifyBean classify;
    @SerializedName("levelTwoCategory")
    private List<ClassifyBean> subClassifyList;

    /**
     * Not annotated, so Gson binds it only from a key named isSelect; otherwise it stays false
     * until setSelect is called.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public ClassifyBean getClassify() {
        return classify;
    }

    public void setClassify(ClassifyBean classify) {
        this.classify = classify;
    }

    public List<ClassifyBean> getSubClassifyList() {
        return subClassifyList;
    }

    public void setSubClassifyList(List<ClassifyBean> subClassifyList) {
        this.subClassifyList = subClassifyList;
    }
}
