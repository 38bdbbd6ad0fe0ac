/*
 * Short toasts through the application context, shown only for non-empty text.
 */
package com.brisafen.support.utils;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.brisafen.base.BaseApplication;

/**
 * Toast
 */
public class ToastUtil {

    public static void show(String msg) {
        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(BaseApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(@StringRes int resId) {
        // A missing resource id throws Resources.NotFoundException before the empty check.
        show(BaseApplication.getAppContext().getString(resId));
    }

    /**
     * Same as show.
     */
    public static void toast(String msg) {
        show(msg);
    }

    public static void showShort(String msg) {
        show(msg);
    }

    public static void showCenter(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast toast = Toast.makeText(BaseApplication.getAppContext(), msg, Toast.LENGTH_SHORT);
            // Centers the toast with no offset.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
