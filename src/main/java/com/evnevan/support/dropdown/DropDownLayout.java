/*
 * Filter bar with three menu headers (sort, state, classify) over one shared drop-down list and a
 * dark overlay. Tapping a header loads the item list cached for its type by setSunMenuList into
 * the adapter and shows the list. Tapping an item makes it the only selection, tells the listener,
 * writes the item name into that header, and hides the list. An overlay tap or onBackPress also
 * hides it. mCurrentShowType tracks the open menu and is -1 whenever the list is hidden, which the
 * click handlers rely on.
 */
package com.evnevan.support.dropdown;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnevan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @className: DropDownLayout
 * @description: 下拉菜单Layout
 */
public class DropDownLayout extends LinearLayout {

    public static final int TYPE_SORT = 0;
    public static final int TYPE_STATE = 1;
    public static final int TYPE_CLASSIFY = 2;
    private DropMenuView mSortMenuView;
    private DropMenuView mStateMenuView;
    private DropMenuView mClassifyMenuView;
    /**
     * Indexed by the TYPE_ constants so that a menu type leads back to its header view.
     */
    private SparseArray<DropMenuView> mMenuViewCache;
    //将当前显示的选择框的类型保存如其中
    private int mCurrentShowType = -1;
    /**
     * Item lists per menu type, filled by setSunMenuList; a type never set yields null.
     */
    private SparseArray<List<DropDownItem>> mSubMenuItemCahche;
    private RecyclerView mRvList;
    private View mDarkSpaceView;
    private List<DropDownItem> mDropDownItemLists;
    private BaseQuickAdapter<DropDownItem, BaseViewHolder> mAdapter;
    private OnMenuClickListener mMenuClickListener;
    private OnSubMenuItemClickListener mOnSubMenuItemClickListener;
    private boolean isDropListShow;

    public DropDownLayout(Context context) {
        this(context,null);
    }

    public DropDownLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DropDownLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        mMenuViewCache = new SparseArray<>();
        mSubMenuItemCahche = new SparseArray<>();

        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#00000000"));  //设置透明颜色
        LayoutInflater.from(getContext()).inflate(R.layout.dropdown_layout, this);
        mRvList = findViewById(R.id.mRvList);
        mDarkSpaceView = findViewById(R.id.dark_space);
        mSortMenuView = findViewById(R.id.mSortMenuView);
        mStateMenuView = findViewById(R.id.mStateMenuView);
        mClassifyMenuView = findViewById(R.id.mClassifyMenuView);
        mMenuViewCache.put(TYPE_SORT, mSortMenuView);
        mMenuViewCache.put(TYPE_STATE, mStateMenuView);
        mMenuViewCache.put(TYPE_CLASSIFY, mClassifyMenuView);

        initRecyclerView();

        mDarkSpaceView.setOnClickListener(view -> showDropList(false));
        // One listener instance serves all three headers and tells them apart by view id.
        mSortMenuView.setOnClickListener(mMenuClickListener = new OnMenuClickListener());
        mStateMenuView.setOnClickListener(mMenuClickListener);
        mClassifyMenuView.setOnClickListener(mMenuClickListener);


        // Starts hidden, which also sets mCurrentShowType to -1.
        showDropList(false);
    }

    private void showDropList(boolean isShow) {
        mRvList.setVisibility(isShow ? VISIBLE : GONE);
        mDarkSpaceView.setVisibility(isShow ? VISIBLE : GONE);
        //如果选择框显示，则保持当前显示选中索引位置，否则将选中索引位置还原为-1
        mCurrentShowType = isShow ? mCurrentShowType : -1;
        isDropListShow = isShow;
    }

    public DropDownLayout setSunMenuList(int type, List<DropDownItem> items){
        // Returns this so calls for the three types can be chained; a second call for the same
        // type replaces its list.
        mSubMenuItemCahche.put(type,items);
        return this;
    }

    private void initRecyclerView(){
        mDropDownItemLists = new ArrayList<>();
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Four placeholder items fill the adapter until a header tap swaps in a real list.
        for (int i = 0;i < 4;i++)
            mDropDownItemLists.add(new DropDownItem("热度",1));
        mAdapter = new BaseQuickAdapter<DropDownItem, BaseViewHolder>(R.layout.adapter_bookstore_drop_down_item,mDropDownItemLists) {
            @Override
            protected void convert(BaseViewHolder helper, DropDownItem item) {
               TextView tvTitle =  helper.getView(R.id.tv_name);
               tvTitle.setSelected(item.isSelected());
                    // Both the title's selected state and the check view's visibility follow
                    // item.isSelected().
                    helper.setGone(R.id.iv_select, item.isSelected())
                            .setText(R.id.tv_name, item.getName());
            }
        };
        mRvList.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Clearing every item first keeps at most one item selected in the shown list.
            clearAllSelectState();
            DropDownItem item = mAdapter.getItem(position);
            item.setSelected(true);
            mAdapter.notifyDataSetChanged();
            // The listener call and the header update both run before showDropList(false). Hiding
            // resets mCurrentShowType to -1, and they would then lose the menu type.
            if (mOnSubMenuItemClickListener != null)
                mOnSubMenuItemClickListener.onItemClickListener(mCurrentShowType, item);
           //同步菜单值
            invalidMenuItemContent(item);
            showDropList(false);
        });
    }


    /**
     * 菜单项点击
     */
    class OnMenuClickListener implements OnClickListener{
        @Override
        public void onClick(View view) {
            // An unmatched id leaves -1, the same value the hidden state uses.
            int selectType = -1;
            switch (view.getId()){
                case R.id.mSortMenuView: selectType = TYPE_SORT;   break;
                case R.id.mStateMenuView:   selectType = TYPE_STATE;   break;
                case R.id.mClassifyMenuView:    selectType = TYPE_CLASSIFY; break;
            }
            changeSelectMenu(selectType);
        }
    }

    private void invalidMenuItemContent(DropDownItem item){
        // Looked up by mCurrentShowType, so a header is found only while the list is open; with -1
        // the method returns early.
        DropMenuView dropMenuView = mMenuViewCache.get(mCurrentShowType);
        if (dropMenuView == null)
            return;
        dropMenuView.setMenuValue(item.getName());
    }

    private void clearAllSelectState() {
        List<DropDownItem> dropDownItems = mAdapter.getData();
        for (DropDownItem item : dropDownItems) {
            item.setSelected(false);
        }
    }

    private void changeSelectMenu(int menuType) {
        // Tapping the header of the menu already open does nothing, so that tap does not close the
        // list. The list opens only when another type, or no menu, is current.
        if (mCurrentShowType != menuType) {
            showDropList(false);
            List<DropDownItem> downItems = mSubMenuItemCahche.get(menuType);
            mAdapter.setNewData(downItems);
            showDropList(true);
            // Assigned after showDropList(true), because the earlier showDropList(false) reset the
            // type to -1 and showDropList(true) keeps that value.
            mCurrentShowType = menuType;
        }

    }

    public void setOnSubMenuItemClickListener(OnSubMenuItemClickListener listener) {
        mOnSubMenuItemClickListener = listener;
    }

    /**
     * Returns true when it closed an open list, so the caller can skip its own back handling.
     */
    public boolean onBackPress() {
        if (isDropListShow) {
            showDropList(false);
            return true;
        }
        return false;
    }
    public interface OnSubMenuItemClickListener {
        /**
         * 菜单项点击事件
         * @param menuType  菜单index
         * @param item  点击的item
         */
        void onItemClickListener(int menuType, DropDownItem item);
    }
}
