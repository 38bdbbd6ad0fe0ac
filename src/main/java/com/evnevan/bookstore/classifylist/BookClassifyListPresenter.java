/*
 * Drives the filter menus for one category. It fetches the category's sub-categories and turns
 * them into drop-down items, builds the fixed completion-state and sub-category menus, and records
 * the user's picks. Each menu click updates one of two filter fields and posts a FilterChangeEvent
 * carrying both on the default EventBus. A type of -1 marks the 不限 entry in each menu and maps to
 * null, meaning no filter.
 */
package com.evnevan.bookstore.classifylist;

import android.util.SparseArray;

import com.evnevan.bookstore.data.bean.ClassifyBean;
import com.evnevan.bookstore.data.bean.ClassifyListBean;
import com.evnevan.bookstore.data.factory.BookRepositoryFactory;
import com.evnevan.bookstore.data.template.IBookRepository;
import com.evnevan.support.dropdown.DropDownItem;
import com.evnevan.support.dropdown.DropDownLayout;
import com.evnevan.support.event.FilterChangeEvent;
import com.brisafen.support.mvp.AbstractBasePresenter;
import com.brisafen.support.rxjava.RxObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookClassifyListPresenter extends AbstractBasePresenter<BookClassifyListContract.View>
        implements BookClassifyListContract.Presenter {

    private int mClassifyId;
    private String mChannel;
    private IBookRepository bookRepository;
    /**
     * Menus keyed by DropDownLayout type, filled by createDropItem and passed whole to
     * initDropItem.
     */
    private SparseArray<List<DropDownItem>> dropDownItemArray;

    /**
     * null means no completion filter; otherwise it holds "Y" or "N".
     */
    private String mIsFinish = null;
    /**
     * null means no sub-category filter; otherwise it holds the chosen sub-category id.
     */
    private Integer mSubClassifyId = null;

    public BookClassifyListPresenter(String channel, int classifyId) {
        bookRepository = BookRepositoryFactory.newInstance();
        dropDownItemArray = new SparseArray<>();
        mChannel = channel;
        mClassifyId = classifyId;
    }

    @Override
    public void getSubClassifyList() {
        bookRepository.getSubClassify(mClassifyId, mChannel)
                .map(new Function<ClassifyListBean, List<DropDownItem>>() {
                    @Override
                    public List<DropDownItem> apply(ClassifyListBean classifyListBean) throws Exception {
                        // 不限 always comes first so the user can clear the filter; for example,
                        // sub-categories A (id 5) and B (id 7) become [不限(-1), A(5), B(7)], with
                        // each item's type carrying the id.
                        List<DropDownItem> mapList = new ArrayList<>();
                        mapList.add(new DropDownItem("不限", -1));
                        for (ClassifyBean curSubItem : classifyListBean.getSubClassifyList()) {
                            mapList.add(new DropDownItem(curSubItem.getName(), curSubItem.getId()));
                        }
                        return mapList;
                    }
                }).subscribe(new RxObserver<List<DropDownItem>>() {
            @Override
            protected void onSuccess(List<DropDownItem> dropDownItems) {
                mView.initSubCategory(dropDownItems);
            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onSubscribe(Disposable disposable) {
                mRxManager.add(disposable);
            }
        });
    }


    @Override
    public void clickMenuItem(int type, DropDownItem dropDownItem) {
        // 菜单1：完结状态，菜单2：子分类
        if (type == DropDownLayout.TYPE_STATE) {
            // Type 1 maps to "Y" and type 2 to "N"; any other value apart from -1 leaves the
            // previous state in place.
            if (dropDownItem.getType() == -1) {
                mIsFinish = null;
            } else if (dropDownItem.getType() == 1) {
                mIsFinish = "Y";
            } else if (dropDownItem.getType() == 2) {
                mIsFinish = "N";
            }
        } else if (type == DropDownLayout.TYPE_CLASSIFY) {
            // For example, an item of type 7 sets the filter to 7, and the 不限 item (-1) clears it
            // to null.
            mSubClassifyId = dropDownItem.getType() == -1
                    ? null : dropDownItem.getType();
        }
        // Posted after every click, even an unchanged one, and always with both fields; for
        // example, picking 完结 and then sub-category 7 posts ("Y", 7).
        EventBus.getDefault().post(new FilterChangeEvent(mIsFinish, mSubClassifyId));
    }

    @Override
    public void createDropItem() {
        List<DropDownItem> finishItemList = new ArrayList<>();
        finishItemList.add(new DropDownItem("不限", -1, true));
        finishItemList.add(new DropDownItem("完结", 1));
        finishItemList.add(new DropDownItem("连载", 2));

        // Starts with only the 不限 entry; the fetched sub-categories reach the view later through
        // initSubCategory.
        List<DropDownItem> subCategoryItemList = new ArrayList<>();
        subCategoryItemList.add(new DropDownItem("不限", -1, true));

        // SparseArray.append falls back to put for a key that is already present, so calling
        // createDropItem again overwrites both menus rather than duplicating them.
        dropDownItemArray.append(DropDownLayout.TYPE_STATE, finishItemList);
        dropDownItemArray.append(DropDownLayout.TYPE_CLASSIFY, subCategoryItemList);
        mView.initDropItem(dropDownItemArray);
    }
}
