/*
 * Wraps a PopupWindow that is set up through PopupWindowBuilder. The builder collects a content
 * view and a size, and create() supplies an empty View when none was set. The private constructor
 * then makes a focusable popup with a transparent background that closes on outside touches.
 * Callers show it below an anchor and close it through dissmiss or through the exposed
 * PopupWindow.
 */
package com.brisafen.support.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow 的包装: 用 PopupWindowBuilder 设置内容和宽高后 create(), 点击外部消失
 */
public class CustomPopWindow {

    private final PopupWindow mPopupWindow;

    private CustomPopWindow(PopupWindowBuilder builder) {
        // The last argument makes the popup focusable, so it takes focus while shown.
        mPopupWindow = new PopupWindow(builder.mView, builder.mWidth, builder.mHeight, true);
        // A non-null background is set along with outside-touchable so that outside taps dismiss
        // the popup; transparent keeps the content view's own look.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        mPopupWindow.showAsDropDown(anchor, xOff, yOff, gravity);
        return this;
    }

    public void dissmiss() {
        mPopupWindow.dismiss();
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public static class PopupWindowBuilder {
        private final Context mContext;
        private View mView;
        /**
         * WRAP_CONTENT by default, so without size() the popup sizes itself to its content.
         */
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        public PopupWindowBuilder(Context context) {
            mContext = context;
        }

        public PopupWindowBuilder size(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public PopupWindowBuilder setView(View view) {
            mView = view;
            return this;
        }

        public CustomPopWindow create() {
            // Without setView the popup gets a blank View instead of a null content view.
            if (mView == null) {
                mView = new View(mContext);
            }
            return new CustomPopWindow(this);
        }
    }
}
