/*
 * getClassifyList returns nothing, so the presenter delivers the list to the view only through
 * showClassifyList.
 */
package com.evnevan.bookstore.classify;

import com.evnevan.bookstore.data.bean.ClassifyListBean;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

/**
 * 频道分类列表
 */
public interface BookClassifyContract {
    interface View extends BaseView {
        void showClassifyList(List<ClassifyListBean> classifyListBeans);
    }

    interface Presenter {
        void getClassifyList();
    }
}
