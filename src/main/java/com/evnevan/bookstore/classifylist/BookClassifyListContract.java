/*
 * The presenter builds filter menus and hands them to the view: initSubCategory takes a flat item
 * list, initDropItem takes a SparseArray keyed by the int menu type, and clickMenuItem gets that
 * same type with the chosen item.
 */
package com.evnevan.bookstore.classifylist;

import android.util.SparseArray;

import com.evnevan.support.dropdown.DropDownItem;
import com.brisafen.support.mvp.BaseView;

import java.util.List;

/**
 * 分类书单的筛选菜单: 1 完结状态, 2 子分类
 */
public interface BookClassifyListContract {
    interface View extends BaseView {
        void initSubCategory(List<DropDownItem> itemList);

        void initDropItem(SparseArray<List<DropDownItem>> dropDownItemArray);
    }

    interface Presenter {
        void getSubClassifyList();

        void clickMenuItem(int type, DropDownItem dropDownItem);

        void createDropItem();
    }
}
