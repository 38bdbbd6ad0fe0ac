package com.brisafen.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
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

    private int mImageRes;
    private int mImageCheckRes;

    /** The icon above the text while not checked */
    public void setImageRes(@DrawableRes int res) {
        mImageRes = res;
        updateImage();
    }

    /** The icon above the text while checked */
    public void setImageCheckRes(@DrawableRes int res) {
        mImageCheckRes = res;
        updateImage();
    }

    public void setCheck(boolean check) {
        setSelected(check);
        updateImage();
    }

    public boolean isChecked() {
        return isSelected();
    }

    private void updateImage() {
        int res = isSelected() && mImageCheckRes != 0 ? mImageCheckRes : mImageRes;
        if (res != 0) {
            setCompoundDrawablesWithIntrinsicBounds(0, res, 0, 0);
        }
    }
}
