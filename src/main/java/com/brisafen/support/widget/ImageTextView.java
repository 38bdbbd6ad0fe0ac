package com.brisafen.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 图标 (compound drawable) 加文字的按钮; setCheck 切换选中态, 图标与文字颜色用 selector 随之变化
 */
public class ImageTextView extends AppCompatTextView {

    public ImageTextView(Context context) {
        super(context);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheck(boolean check) {
        setSelected(check);
    }

    public boolean isCheck() {
        return isSelected();
    }
}
