/*
 * Menu header view whose single title is its name followed by its current value, both first read
 * from the menuName and menuValue XML attributes. setMenuValue later swaps the value while keeping
 * the name, as DropDownLayout does after an item is picked.
 */
package com.evnevan.support.dropdown;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnevan.R;
import com.brisafen.support.utils.DensityUtil;

/**
 * @className: DropMenuView
 * @description: 菜单View
 */
public class DropMenuView extends RelativeLayout {

    private TextView mTvTitle;
    private int paddingTop, paddingLeft;
    private String menuName, menuValue;
    public DropMenuView(Context context) {
        this(context, null);
    }

    public DropMenuView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DropMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.DropMenuView);
        if (array != null) {
            menuName = array.getString(R.styleable.DropMenuView_menuName);
            menuValue = array.getString(R.styleable.DropMenuView_menuValue);
            // Recycling returns the TypedArray for reuse, so both attributes are read before this
            // call.
            array.recycle();
        }
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.drop_menu_view, this);
        // 6 dp top and bottom and 5 dp left and right, converted to pixels for the current screen
        // density.
        paddingTop = DensityUtil.dip2px(getContext(), 6);
        paddingLeft = DensityUtil.dip2px(getContext(), 5);
        setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
        mTvTitle = findViewById(R.id.tv_name);
        // A missing value attribute is null and shows as nothing after the name.
        mTvTitle.setText(String.format("%s%s", menuName, menuValue == null ? "" : menuValue));
    }
    public void setMenuValue(String value){
        // Name and value are joined with no separator; for example, name "Sort: " and value "Hot"
        // show "Sort: Hot".
        mTvTitle.setText(String.format("%s%s", menuName, value));
    }
}
